/*
 * Wraps the categories screen as a callable navigation destination that a nav graph can invoke
 * with the route's content scope and back stack entry.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.presentation.categories.CategoriesScreen

class CategoriesDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Going back pops the current entry off the controller's back stack.
        CategoriesScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
