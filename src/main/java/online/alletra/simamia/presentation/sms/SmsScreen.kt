/*
 * Renders the SMS screen from SmsViewModel's uiState and keeps every typed field in remembered
 * local state, so the view model only sees a value when a button passes it in. Until the state
 * reports a configured API key, only the key field and Connect appear. After that, balance, sender
 * ID, sending, packages and top-up take their place. A view-model error shows above everything
 * with a Dismiss that calls clearError. The Templates button and the message log render in both
 * branches.
 */
package online.alletra.simamia.presentation.sms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary

/** The SMS centre: key, balance, sending, logs, packages and top-up; opens the templates. */
@Composable
fun SmsScreen(onOpenTemplates: () -> Unit, viewModel: SmsViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    // These values live in remember, not in the view model, so they survive recomposition but
    // reset when the screen leaves composition. The key text is kept even after Connect hides its
    // field.
    var key by remember { mutableStateOf("") }
    var to by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    // The provider starts as a fixed default and is passed to topUp exactly as typed. Nothing here
    // checks it against a list.
    var provider by remember { mutableStateOf("mpesa") }
    var phone by remember { mutableStateOf("") }
    // Null hides the result line. The topUp callback sets it to the error if one came back,
    // otherwise to a line with the order id.
    var topUpResult by remember { mutableStateOf<String?>(null) }

    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.sms), style = MaterialTheme.typography.titleLarge)
        state.errorMessage?.let { error ->
            Text(error, color = danger)
            TextButton(onClick = viewModel::clearError) { Text("Dismiss") }
        }
        if (!state.apiKeyConfigured) {
            OutlinedTextField(key, { key = it }, Modifier.fillMaxWidth(), label = { Text("API key") })
            // Disabled while the key is blank or a connection is in flight, so repeated taps
            // cannot start a second connect.
            Button(onClick = { viewModel.saveApiKey(key) }, enabled = key.isNotBlank() && !state.isConnecting) { Text("Connect") }
        } else {
            Text("${stringResource(R.string.balance)}: ${state.balance} ${stringResource(R.string.credits)}")
            Text("${stringResource(R.string.sender_id)}: ${state.senderId}", color = textSecondary)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = viewModel::refreshBalance) { Text("Refresh") }
                OutlinedButton(onClick = viewModel::disconnectApiKey) { Text("Disconnect") }
            }
            OutlinedTextField(to, { to = it }, Modifier.fillMaxWidth(), label = { Text("To") })
            OutlinedTextField(message, { message = it }, Modifier.fillMaxWidth(), label = { Text("Message") })
            // Recipient and message go to sendSms as typed, with no normalising here, and are not
            // cleared after sending.
            Button(onClick = { viewModel.sendSms(to, message) }, enabled = to.isNotBlank() && message.isNotBlank() && !state.isSending) { Text("Send") }
            OutlinedButton(onClick = viewModel::loadPackages) { Text("Packages") }
            OutlinedTextField(provider, { provider = it }, Modifier.fillMaxWidth(), label = { Text("Provider") })
            OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Phone") })
            // The list stays empty until loadPackages fills state.packages, and each row's button
            // tops up that package.
            state.packages.forEach { p ->
                ListItem(
                    headlineContent = { Text("${p.name}: ${p.credits} ${stringResource(R.string.credits)}") },
                    supportingContent = { Text("${p.currency} ${p.price}") },
                    trailingContent = {
                        Button(onClick = {
                            viewModel.topUp(p.id, p.price, provider, phone.ifBlank { null }) { orderId, error ->
                                topUpResult = error ?: "Top-up: $orderId"
                            }
                        }) { Text("Top up") }
                    }
                )
            }
            // The last result stays on screen until another top-up replaces it.
            topUpResult?.let { Text(it) }
        }
        OutlinedButton(onClick = onOpenTemplates) { Text("Templates") }
        state.messages.forEach { log ->
            ListItem(
                headlineContent = { Text(log.recipient) },
                supportingContent = { Text(log.preview) },
                trailingContent = { Text("${log.status} · ${log.credits}", color = if (log.status == "Failed") danger else textSecondary) }
            )
        }
    }
}
