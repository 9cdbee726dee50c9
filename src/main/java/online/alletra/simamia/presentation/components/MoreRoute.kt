/*
 * Hosts the more menu screen in a navigation graph, forwarding a fixed flag and a callback that
 * navigates to whatever route string the screen emits.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Screen host for the "more" menu; passes [itemTagsEnabled] through to [MoreScreen].
 */
class MoreRoute(private val itemTagsEnabled: Boolean, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Remembered per navController, and route strings reach navigate unchanged, so the screen
        // supplies the full destination itself.
        val navigate: (String) -> Unit = remember(navController) {
            { route: String -> navController.navigate(route) }
        }
        MoreScreen(itemTagsEnabled = itemTagsEnabled, onNavigate = navigate)
    }
}
