/*
 * Holds the business settings for the settings screen and saves user changes through
 * SettingsRepository. State starts from built-in defaults, with dark mode taken from the system
 * theme, and is then replaced by each non-null row the repository flow emits. Saves therefore
 * reach the UI only when that flow sends them back. Each repository call runs in a coroutine
 * launched in viewModelScope, so the call is cancelled when the view model is cleared.
 */
package online.alletra.simamia.presentation.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.domain.repository.MockDataRepository
import online.alletra.simamia.domain.repository.OnboardingRepository
import online.alletra.simamia.domain.repository.SettingsRepository
import online.alletra.simamia.util.ThemeUtils

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repository: SettingsRepository,
    private val onboardingRepository: OnboardingRepository,
    private val mockDataRepository: MockDataRepository,
    @ApplicationContext context: Context
) : ViewModel() {

    /**
     * These defaults stay visible until the first non-null row arrives, and for as long as no row
     * is stored.
     */
    private val _settings = MutableStateFlow(
        BusinessSettingsEntity(
            businessName = "Simamia Shop",
            isDarkMode = ThemeUtils.isSystemInDarkTheme(context),
            languageCode = "sw",
            updatedAt = System.currentTimeMillis()
        )
    )
    val settings: StateFlow<BusinessSettingsEntity> = _settings.asStateFlow()

    init {
        loadSettings()
    }

    private fun loadSettings() {
        viewModelScope.launch {
            // filterNotNull keeps an empty store from replacing the current state. The collection
            // keeps running for the whole life of the view model.
            repository.getSettings().filterNotNull().collect {
                _settings.value = it
            }
        }
    }

    fun updateSettings(settings: BusinessSettingsEntity) {
        viewModelScope.launch {
            repository.updateSettings(settings)
        }
    }

    fun logout() {
        viewModelScope.launch {
            onboardingRepository.setOnboardingFinished(false)
        }
    }

    fun toggleDarkMode(enabled: Boolean) {
        viewModelScope.launch {
            // _settings is not set here; the new value appears only when the repository flow emits
            // it back. The stored row is the base, since _settings may not yet hold a save just made.
            val updated = (repository.getSettings().first() ?: _settings.value).copy(isDarkMode = enabled, updatedAt = System.currentTimeMillis())
            repository.updateSettings(updated)
        }
    }

    fun toggleLanguage() {
        // The new code is picked from the cached state before the launch. "en" becomes "sw", and
        // "sw" or any other code becomes "en".
        val newLang = if (_settings.value.languageCode == "en") "sw" else "en"
        viewModelScope.launch {
            // The write is based on the stored row, the same as in toggleDarkMode, and falls back
            // to the cached state only when no row exists.
            val updated = (repository.getSettings().first() ?: _settings.value).copy(languageCode = newLang, updatedAt = System.currentTimeMillis())
            repository.updateSettings(updated)
        }
    }

    fun insertMockData() {
        viewModelScope.launch {
            mockDataRepository.insertMockData()
        }
    }

    fun clearData() {
        viewModelScope.launch {
            // The flag is reset only after clearAllData returns. If clearAllData throws, the
            // onboarding flag is left unchanged.
            mockDataRepository.clearAllData()
            onboardingRepository.setOnboardingFinished(false)
        }
    }
}
