/*
 * Hosts the AI chat screen in a navigation graph, giving it a pop-back action and the language
 * code fixed when the route is built.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class AiChatRoute(private val navController: NavHostController, private val languageCode: String) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Keyed on navController, so the same lambda is reused until the controller changes.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        AiChatScreen(onBack = onBack, languageCode = languageCode)
    }
}
