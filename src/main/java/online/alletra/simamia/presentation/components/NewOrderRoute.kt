/*
 * Hosts the new-order screen, whose only link to navigation is a callback that pops the back
 * stack.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.presentation.neworder.NewOrderScreen

class NewOrderRoute(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Remembered per navController so NewOrderScreen receives the same callback across
        // recompositions; popBackStack returns to whichever destination sits below this one.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        NewOrderScreen(onBack)
    }
}
