package online.alletra.simamia

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.presentation.settings.SettingsViewModel
import online.alletra.simamia.ui.theme.SimamiaTheme

/**
 * Settings are read once per recomposition here, so language and theme both follow the stored
 * preferences.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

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

    /** Applies the stored language ("sw" or "en") to this activity's resources. */
    private fun updateLanguage(settings: BusinessSettingsEntity) {
        val locale = Locale(settings.languageCode)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
