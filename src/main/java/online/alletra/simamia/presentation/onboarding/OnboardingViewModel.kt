/*
 * Keeps onboarding state in read-only flows over private mutable ones. Creation launches two
 * coroutines that load the preset list and the stored finished flag from the repository. Choosing
 * a preset applies it with the entered details, persists completion, then raises the local flag
 * that observers watch.
 */
package online.alletra.simamia.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.model.BusinessTypePreset
import online.alletra.simamia.domain.repository.OnboardingRepository

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val repository: OnboardingRepository
) : ViewModel() {

    private val _presets = MutableStateFlow<List<BusinessTypePreset>>(emptyList())
    val presets: StateFlow<List<BusinessTypePreset>> = _presets.asStateFlow()

    private val _onboardingFinished = MutableStateFlow(false)
    val onboardingFinished: StateFlow<Boolean> = _onboardingFinished.asStateFlow()

    /**
     * Both loads run concurrently, so either may finish first; until then presets stay empty and
     * the flag stays false.
     */
    init {
        loadPresets()
        checkOnboardingStatus()
    }

    private fun checkOnboardingStatus() {
        viewModelScope.launch {
            _onboardingFinished.value = repository.isOnboardingFinished()
        }
    }

    private fun loadPresets() {
        viewModelScope.launch {
            _presets.value = repository.getBusinessTypePresets()
        }
    }

    fun onPresetSelected(preset: BusinessTypePreset, businessName: String, phone: String, languageCode: String) {
        viewModelScope.launch {
            // This runs before the flag updates; if applyPreset or setOnboardingFinished throws,
            // the coroutine stops and this call leaves the flag unchanged.
            repository.applyPreset(preset, businessName, phone, languageCode)
            repository.setOnboardingFinished(true)
            _onboardingFinished.value = true
        }
    }
}
