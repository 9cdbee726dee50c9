/*
 * Shows one onboarding page for each pager index and wires up its callbacks. The caller owns the
 * shared states. Page 2 writes the language and page 3 writes the preset, and page 4 reads both
 * when it submits, so the pages expect to be visited in order. Indices outside 0 to 4 show
 * nothing.
 */
package online.alletra.simamia.presentation.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.model.BusinessTypePreset

// Page content of the onboarding pager: each page advances the pager, the last one submits the signup.
class OnboardingPagerContent(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val viewModel: OnboardingViewModel,
    private val selectedLanguage: MutableState<String>,
    private val presets: State<List<BusinessTypePreset>>,
    private val selectedPreset: MutableState<BusinessTypePreset?>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Pages 0 to 3 remember their callbacks per scope and pager state, so recomposition reuses
        // the same lambda, and each callback reads the state values when it is called.
        when (page) {
            0 -> WelcomePage(
                onGetStarted = remember(scope, pagerState) { { scope.launch { pagerState.animateScrollToPage(1) } } }
            )
            1 -> ProblemPage(
                onNext = remember(scope, pagerState) { { scope.launch { pagerState.animateScrollToPage(2) } } }
            )
            2 -> LanguagePage(
                onLanguageSelected = remember(scope, pagerState) {
                    { language: String ->
                        selectedLanguage.value = language
                        // The state is written before the scroll starts, so the language is
                        // already set when page 4 reads it.
                        scope.launch { pagerState.animateScrollToPage(3) }
                    }
                }
            )
            3 -> BusinessTypePage(
                presets = presets.value,
                onPresetSelected = remember(scope, pagerState) {
                    { preset: BusinessTypePreset ->
                        selectedPreset.value = preset
                        scope.launch { pagerState.animateScrollToPage(4) }
                    }
                }
            )
            // Only the view model is used as the remember key, and the preset and language are
            // read when the signup is called.
            4 -> SignupPage(
                onSignup = remember(viewModel) {
                    { businessName: String, phone: String ->
                        selectedPreset.value?.let {
                            // This runs only when a preset was chosen; without one, the signup tap
                            // does nothing.
                            viewModel.onPresetSelected(it, businessName, phone, selectedLanguage.value)
                        }
                    }
                }
            )
        }
    }
}
