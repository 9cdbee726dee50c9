package online.alletra.simamia.presentation.services

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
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
import java.util.UUID
import online.alletra.simamia.R
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary

@Composable
fun ServicesScreen(viewModel: ServicesViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    var name by remember { mutableStateOf("") }
    var price by remember { mutableStateOf("") }
    var category by remember { mutableStateOf("") }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text(stringResource(R.string.services), style = MaterialTheme.typography.titleLarge) }
        item { OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name") }) }
        item { OutlinedTextField(price, { price = it }, Modifier.fillMaxWidth(), label = { Text("Price") }) }
        item { OutlinedTextField(category, { category = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.category)) }) }
        item {
            Button(onClick = {
                val now = System.currentTimeMillis()
                viewModel.addService(ServiceEntity(UUID.randomUUID().toString(), name.trim(), price = price.toLongOrNull() ?: 0, categoryId = category.trim(), createdAt = now, updatedAt = now))
                name = ""; price = ""; category = ""
            }, enabled = name.isNotBlank()) { Text("Add service") }
        }
        items(state.services, key = { it.id }) { s ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(s.nameEn, Modifier.weight(1f))
                Text("TZS ${s.price} · ${s.categoryId}", color = textSecondary)
                TextButton({ viewModel.deleteService(s.id) }) { Text("Delete", color = danger) }
            }
        }
    }
}
