/*
 * Shows the locked-feature screen as a navigation destination titled with the staff string, where
 * going back pops the current entry.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import online.alletra.simamia.R

class ProLockedDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // The title is looked up during composition, so it comes from the resources of the current
        // configuration.
        val title = stringResource(R.string.staff)
        ProLockedScreen(
            featureName = title,
            onBack = { navController.popBackStack() }
        )
    }
}
