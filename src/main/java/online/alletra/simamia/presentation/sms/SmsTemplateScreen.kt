/*
 * Edits SMS templates through one pair of fields. With no template selected the button adds a new
 * one; after Edit, the same fields save over that template. The list comes from the view model's
 * templates flow, so adds, updates and deletes appear when the flow emits again, not by changing a
 * local copy. The editing, title and content values are remembered local state and are reset
 * together after each save.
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.data.local.entities.SmsTemplateEntity
import online.alletra.simamia.ui.theme.danger

/** The SMS templates: list, add, edit (loads a template into the fields) and delete. */
@Composable
fun SmsTemplateScreen(onBack: () -> Unit, viewModel: SmsTemplateViewModel = hiltViewModel()) {
    val templates by viewModel.templates.collectAsState()
    // Null means the fields create a new template. Non-null holds the entity whose id and other
    // fields are kept by copy when saving.
    var editing by remember { mutableStateOf<SmsTemplateEntity?>(null) }
    var title by remember { mutableStateOf("") }
    var content by remember { mutableStateOf("") }

    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TextButton(onClick = onBack) { Text("Back") }
        Text("Templates", style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), label = { Text("Title") })
        OutlinedTextField(content, { content = it }, Modifier.fillMaxWidth(), label = { Text("Message") })
        Button(onClick = {
            editing?.let { viewModel.updateTemplate(it.copy(title = title, content = content)) }
                ?: viewModel.addTemplate(title, content)
            editing = null
            title = ""
            content = ""
        }, enabled = title.isNotBlank() && content.isNotBlank()) { Text(if (editing == null) "Add" else "Save") }
        templates.forEach { t ->
            ListItem(
                headlineContent = { Text(t.title) },
                supportingContent = { Text(t.content) },
                trailingContent = {
                    Row {
                        // Edit only copies the title and content into the fields; nothing is
                        // stored until the button is pressed.
                        TextButton(onClick = { editing = t; title = t.title; content = t.content }) { Text("Edit") }
                        // Delete hands the whole entity to the view model.
                        TextButton(onClick = { viewModel.deleteTemplate(t) }) { Text("Delete", color = danger) }
                    }
                }
            )
        }
    }
}
