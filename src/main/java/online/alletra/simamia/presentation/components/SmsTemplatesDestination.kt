/*
 * Wraps the SMS screen as a callable navigation destination for a nav graph.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.navigation.Screen
import online.alletra.simamia.presentation.sms.SmsScreen

class SmsTemplatesDestination(private val navController: NavHostController) {
    /**
     * The lambda passed as the screen's first argument navigates to the SMS templates route,
     * pushing it onto the controller's back stack.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Opens the SMS templates screen
        SmsScreen(
            { navController.navigate(Screen.SmsTemplates.route) }
        )
    }
}
