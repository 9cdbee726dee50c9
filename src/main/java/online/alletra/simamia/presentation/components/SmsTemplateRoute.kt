/*
 * Hosts the SMS template screen, giving it a back action that pops the navigation back stack.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.presentation.sms.SmsTemplateScreen

class SmsTemplateRoute(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Kept in remember keyed on navController, so the callback stays the same object until the
        // controller is replaced.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        SmsTemplateScreen(onBack)
    }
}
