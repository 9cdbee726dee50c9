/*
 * Wraps the customer profile screen as a callable navigation destination, routing both of the
 * screen's navigation callbacks through one shared controller.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.presentation.customers.CustomerProfileScreen

class CustomerProfileDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Back pops the current entry, while any route string the screen emits is pushed on top of
        // the stack.
        CustomerProfileScreen(
            onBack = { navController.popBackStack() },
            onNavigateToRoute = { route -> navController.navigate(route) }
        )
    }
}
