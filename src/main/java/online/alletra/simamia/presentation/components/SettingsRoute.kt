/*
 * Hosts the settings screen, forwarding the route strings it emits straight to the navigation
 * controller.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.presentation.settings.SettingsScreen

class SettingsRoute(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The lambda is recreated only when navController changes, which keeps this parameter
        // stable for SettingsScreen; the route string is used as given, with no argument building.
        val navigate: (String) -> Unit = remember(navController) {
            { route: String -> navController.navigate(route) }
        }
        SettingsScreen(onNavigate = navigate)
    }
}
