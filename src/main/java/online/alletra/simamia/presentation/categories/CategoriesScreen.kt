/*
 * Lets the user add and delete categories. A name field and three type chips feed
 * CategoriesViewModel.addCategory, and the list below, collected from the ViewModel's StateFlow,
 * shows each category with a delete button. Header, form and list all sit in one LazyColumn, so
 * the form scrolls away with the list.
 */
package online.alletra.simamia.presentation.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary

@Composable
fun CategoriesScreen(onBack: () -> Unit, viewModel: CategoriesViewModel = hiltViewModel()) {
    // Starts from the StateFlow's current value, an empty list until the database first emits.
    val categories by viewModel.categories.collectAsState()
    // remember keeps form state across recomposition but not across a configuration change, so a
    // half-typed name is lost on rotation.
    var name by remember { mutableStateOf("") }
    // Starts at PRODUCT, so a type is always chosen; the chips only switch among the three values.
    var type by remember { mutableStateOf("PRODUCT") }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                Text(stringResource(R.string.manage_categories), style = MaterialTheme.typography.titleLarge)
            }
        }
        item { OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.category)) }) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chip labels are the raw type strings, and the selected one is passed as the
                // category's type unchanged.
                listOf("PRODUCT", "SERVICE", "EXPENSE").forEach { t -> FilterChip(type == t, { type = t }, label = { Text(t) }) }
            }
        }
        // The field is cleared right after the call, before the ViewModel's coroutine writes the
        // row. Blank input is stopped twice: the button is disabled and the ViewModel returns
        // early.
        item { Button({ viewModel.addCategory(name, type); name = "" }, enabled = name.isNotBlank()) { Text(stringResource(R.string.add_category)) } }
        // Keying by id keeps each row tied to its category when the list, sorted by nameEn,
        // reorders after an add.
        items(categories, key = { it.id }) { c ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(c.nameEn, Modifier.weight(1f))
                Text(c.type, color = textSecondary)
                // Deletes at once, with no confirmation step.
                TextButton({ viewModel.deleteCategory(c) }) { Text("Delete", color = danger) }
            }
        }
    }
}
