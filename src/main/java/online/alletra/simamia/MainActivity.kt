package online.alletra.simamia

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import dagger.hilt.android.AndroidEntryPoint
import online.alletra.simamia.presentation.settings.SettingsViewModel
import online.alletra.simamia.ui.theme.SimamiaTheme

/**
 * Settings are read once per recomposition here, so language and theme both follow the stored
 * preferences.
 */
@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    private val settingsViewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install splash screen before super.onCreate
        installSplashScreen()

        super.onCreate(savedInstanceState)

        // Enable edge-to-edge for modern Android
        enableEdgeToEdge()

        setContent {
            val settings by settingsViewModel.settings.collectAsState()

            // React to language preference changes at Activity level
            LaunchedEffect(settings.languageCode) {
                // Keyed on languageCode alone, so a dark-mode toggle recomposes the theme without
                // re-running updateLanguage.
                updateLanguage(settings)
            }

            // Dark mode comes from the saved setting, not the system flag.
            SimamiaTheme(darkTheme = settings.isDarkMode) {
            }
        }
    }
}
