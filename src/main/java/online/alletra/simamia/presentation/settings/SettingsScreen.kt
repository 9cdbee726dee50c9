package online.alletra.simamia.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.navigation.Screen

@Composable
fun SettingsScreen(onNavigate: (String) -> Unit, viewModel: SettingsViewModel = hiltViewModel()) {
    val settings by viewModel.settings.collectAsState()
    var name by remember(settings) { mutableStateOf(settings.businessName) }
    var phone by remember(settings) { mutableStateOf(settings.phone.orEmpty()) }
    var address by remember(settings) { mutableStateOf(settings.address.orEmpty()) }
    var region by remember(settings) { mutableStateOf(settings.region.orEmpty()) }
    var tin by remember(settings) { mutableStateOf(settings.tin.orEmpty()) }
    var vat by remember(settings) { mutableStateOf(settings.isVatRegistered) }
    var sales by remember(settings) { mutableStateOf(settings.productSalesEnabled) }
    var jobs by remember(settings) { mutableStateOf(settings.serviceJobsEnabled) }
    var tags by remember(settings) { mutableStateOf(settings.itemTagsEnabled) }

    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.manage_business), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Business name") })
        OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Phone") })
        OutlinedTextField(address, { address = it }, Modifier.fillMaxWidth(), label = { Text("Address") })
        OutlinedTextField(region, { region = it }, Modifier.fillMaxWidth(), label = { Text("Region") })
        OutlinedTextField(tin, { tin = it }, Modifier.fillMaxWidth(), label = { Text("TIN") })
        Toggle("VAT registered", vat) { vat = it }
        Toggle("Product sales", sales) { sales = it }
        Toggle("Service jobs", jobs) { jobs = it }
        Toggle("Item tags", tags) { tags = it }
        Button(onClick = {
            viewModel.updateSettings(
                settings.copy(
                    businessName = name.trim(), phone = phone.ifBlank { null }, address = address.ifBlank { null },
                    region = region.ifBlank { null }, tin = tin.ifBlank { null }, isVatRegistered = vat,
                    productSalesEnabled = sales, serviceJobsEnabled = jobs, itemTagsEnabled = tags,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }, enabled = name.isNotBlank()) { Text("Save") }

        Toggle("Dark mode", settings.isDarkMode) { viewModel.toggleDarkMode(it) }
        OutlinedButton(onClick = { viewModel.toggleLanguage() }) {
            Text(if (settings.languageCode == "en") "Language: English" else "Lugha: Kiswahili")
        }
        OutlinedButton(onClick = { viewModel.insertMockData() }) { Text("Demo data") }
        OutlinedButton(onClick = { viewModel.clearData(); onNavigate(Screen.Onboarding.route) }) { Text("Clear data") }
        OutlinedButton(onClick = { viewModel.logout(); onNavigate(Screen.Onboarding.route) }) { Text("Log out") }
    }
}

@Composable
private fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}
