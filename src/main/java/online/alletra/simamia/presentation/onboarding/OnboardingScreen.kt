package online.alletra.simamia.presentation.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.domain.model.BusinessTypePreset
import online.alletra.simamia.ui.theme.textSecondary

/** The onboarding pager; [onFinished] runs once the signup has been saved. */
@Composable
fun OnboardingScreen(onFinished: () -> Unit, viewModel: OnboardingViewModel = hiltViewModel()) {
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState { 5 }
    val selectedLanguage = remember { mutableStateOf("sw") }
    val presets = viewModel.presets.collectAsState()
    val selectedPreset = remember { mutableStateOf<BusinessTypePreset?>(null) }
    val finished by viewModel.onboardingFinished.collectAsState()
    LaunchedEffect(finished) { if (finished && selectedPreset.value != null) onFinished() }
    val content = remember { OnboardingPagerContent(scope, pagerState, viewModel, selectedLanguage, presets, selectedPreset) }
    HorizontalPager(pagerState, userScrollEnabled = false) { page -> content(this, page) }
}

@Composable
private fun OnboardingPage(title: String, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        content()
    }
}

@Composable
fun WelcomePage(onGetStarted: () -> Unit) = OnboardingPage(stringResource(R.string.app_name)) {
    Text("Simamia biashara yako: mauzo, kazi, wateja, madeni na stoo.", color = textSecondary)
    Button(onClick = onGetStarted) { Text("Anza / Get started") }
}

@Composable
fun ProblemPage(onNext: () -> Unit) = OnboardingPage("Daftari limejaa? / Notebook full?") {
    Text("Madeni yanasahaulika, stoo inaisha bila kujua. Simamia inakumbuka kwa ajili yako.", color = textSecondary)
    Button(onClick = onNext) { Text("Endelea / Next") }
}

@Composable
fun LanguagePage(onLanguageSelected: (String) -> Unit) = OnboardingPage("Lugha / Language") {
    Button(onClick = { onLanguageSelected("sw") }, Modifier.fillMaxWidth()) { Text("Kiswahili") }
    Button(onClick = { onLanguageSelected("en") }, Modifier.fillMaxWidth()) { Text("English") }
}

@Composable
fun BusinessTypePage(presets: List<BusinessTypePreset>, onPresetSelected: (BusinessTypePreset) -> Unit) =
    OnboardingPage(stringResource(R.string.choose_business_type)) {
        presets.forEach { preset ->
            OutlinedButton(onClick = { onPresetSelected(preset) }, Modifier.fillMaxWidth()) {
                Text("${preset.nameEn} / ${preset.nameSw}")
            }
        }
    }

@Composable
fun SignupPage(onSignup: (String, String) -> Unit) = OnboardingPage("Biashara yako / Your business") {
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Jina la biashara / Business name") })
    OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Simu / Phone") })
    Button(onClick = { onSignup(name.trim(), phone.trim()) }, enabled = name.isNotBlank()) { Text("Maliza / Finish") }
}
