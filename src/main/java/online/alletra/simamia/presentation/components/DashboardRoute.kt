package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.presentation.dashboard.DashboardScreen

/**
 * Screen host for the dashboard destination. [navigate] is remembered per
 * [navController] so it keeps a stable identity across recompositions.
 */
class DashboardRoute(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Keyed only on navController, so DashboardScreen receives the same lambda instance across
        // recompositions until the controller itself changes.
        val navigate: (String) -> Unit = remember(navController) {
            { route: String -> navController.navigate(route) }
        }
        DashboardScreen(navigate)
    }
}
