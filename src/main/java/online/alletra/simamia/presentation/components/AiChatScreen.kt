/*
 * Draws the AI chat from AiViewModel's StateFlows. Until a key is configured it shows a key field
 * and Connect; after that it shows the selected model, a Models button that fetches the list on
 * demand, and Disconnect. Below these, the messages fill the remaining height, and a field with
 * Send passes the query and languageCode to sendMessage. Labels pick Swahili or English text from
 * languageCode, while the title comes from a string resource.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import online.alletra.simamia.R
import online.alletra.simamia.data.remote.ngamia.NgamiaModelInfo
import online.alletra.simamia.domain.repository.AiApiResult
import online.alletra.simamia.ui.theme.accent
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textPrimary
import online.alletra.simamia.ui.theme.textSecondary

/** The AI chat: messages and typing state, the Ngamia key, and the model choice. */
@Composable
fun AiChatScreen(onBack: () -> Unit, languageCode: String, viewModel: AiViewModel = hiltViewModel()) {
    val messages by viewModel.messages.collectAsState()
    val isTyping by viewModel.isTyping.collectAsState()
    val keyConfigured by viewModel.apiKeyConfigured.collectAsState()
    val isConnecting by viewModel.isConnecting.collectAsState()
    val selectedModel by viewModel.selectedModel.collectAsState()
    // Tied to this composable, so a model fetch still running when the screen leaves composition
    // is cancelled and its result dropped.
    val scope = rememberCoroutineScope()
    // Typed key and message text live only in remember, so they are lost on rotation.
    var key by remember { mutableStateOf("") }
    var query by remember { mutableStateOf("") }
    // The fetched models and their error are screen state, not ViewModel state, so they start
    // empty again whenever this screen re-enters composition.
    var models by remember { mutableStateOf<List<NgamiaModelInfo>>(emptyList()) }
    var modelError by remember { mutableStateOf<String?>(null) }
    // Any languageCode other than "sw" gets the English labels.
    val sw = languageCode == "sw"

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onBack) { Text(if (sw) "Rudi" else "Back") }
            Image(painterResource(R.drawable.ngamia_logo), contentDescription = null, modifier = Modifier.size(32.dp))
            Text(stringResource(R.string.ask_simamia), style = MaterialTheme.typography.titleLarge)
        }
        if (!keyConfigured) {
            OutlinedTextField(key, { key = it }, Modifier.fillMaxWidth(), label = { Text("API key") })
            // Disabled while isConnecting, so Connect cannot start a second attempt during the
            // first; the typed key is not cleared.
            Button(onClick = { viewModel.connect(key) }, enabled = key.isNotBlank() && !isConnecting) { Text(if (sw) "Unganisha" else "Connect") }
        } else {
            // Shows "-" while no model is selected.
            Text("Model: ${selectedModel ?: "-"}", color = textSecondary)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = {
                    scope.launch {
                        // A success replaces the list and clears any old error. A failure sets the
                        // message but keeps the previously fetched list on screen.
                        when (val result = viewModel.loadAvailableModels()) {
                            is AiApiResult.Success -> { models = result.value; modelError = null }
                            is AiApiResult.Failure -> modelError = result.message
                        }
                    }
                }) { Text(if (sw) "Modeli" else "Models") }
                // Disconnect does not clear the models or error held here, so they reappear if a
                // key is connected again.
                OutlinedButton(onClick = viewModel::disconnect) { Text(if (sw) "Tenganisha" else "Disconnect") }
            }
            modelError?.let { Text(it, color = danger) }
            // Rows show display_name when present, else model_code. Tapping a row selects it by
            // fullModelId, which is also shown as the subtitle.
            models.forEach { m ->
                ListItem(
                    headlineContent = { Text(m.display_name ?: m.model_code) },
                    supportingContent = { Text(m.fullModelId) },
                    modifier = Modifier.clickable { viewModel.selectModel(m.fullModelId) }
                )
            }
        }
        // weight(1f) gives the messages all the height left after the header, controls and input
        // row. The list does not scroll to the newest message on its own.
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(messages) { m ->
                Text(
                    m.text,
                    Modifier.fillMaxWidth(),
                    color = if (m.fromUser) accent else textPrimary,
                    textAlign = if (m.fromUser) TextAlign.End else TextAlign.Start
                )
            }
        }
        // Shown under the messages while the ViewModel reports isTyping.
        if (isTyping) Text("...", color = textSecondary)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(query, { query = it }, Modifier.weight(1f), label = { Text(if (sw) "Ujumbe" else "Message") })
            // Enabled for any non-blank query, whether or not a key is configured. The field is
            // cleared as soon as sendMessage is called, without waiting for a reply.
            Button(onClick = { viewModel.sendMessage(query, languageCode); query = "" }, enabled = query.isNotBlank()) {
                Text(if (sw) "Tuma" else "Send")
            }
        }
    }
}
