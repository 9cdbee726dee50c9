/*
 * Hosts the customer list screen, turning a selected customer id into a navigation to that
 * customer's detail route.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.navigation.Screen
import online.alletra.simamia.presentation.customers.CustomerScreen

class CustomerRoute(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The id goes through Screen.CustomerDetail.createRoute to build the destination string,
        // and the lambda is remembered per navController so recomposition does not create a new
        // one.
        val navigate: (String) -> Unit = remember(navController) {
            { id: String -> navController.navigate(Screen.CustomerDetail.createRoute(id)) }
        }
        CustomerScreen(onNavigate = navigate)
    }
}
