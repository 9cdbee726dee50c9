/*
 * Hosts the orders screen and lets it navigate, through the shared controller, to any route string
 * it produces.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.presentation.orders.OrdersScreen

class OrdersRoute(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Keying remember on navController avoids handing OrdersScreen a new lambda on each
        // recomposition.
        val navigate: (String) -> Unit = remember(navController) {
            { route: String -> navController.navigate(route) }
        }
        OrdersScreen(onNavigate = navigate)
    }
}
