/*
 * Lists item tags from TagsViewModel's uiState in a lazy column. A summary line shows counts by
 * status, taken from the state rather than counted here. Each row shows the tag number and its
 * status text, coloured by that status.
 */
package online.alletra.simamia.presentation.tags

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.ui.theme.accent
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary

@Composable
fun TagsScreen(viewModel: TagsViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("Tags", style = MaterialTheme.typography.titleLarge) }
        item { Text("Available: ${state.availableCount} · In use: ${state.inUseCount} · Damaged: ${state.damagedCount}") }
        // Rows are keyed by tag id, so they keep their identity when the list changes.
        items(state.tags, key = { it.id }) { tag ->
            Row {
                Text("#${tag.number}", Modifier.weight(1f))
                Text(
                    tag.status,
                    color = when (tag.status) { "IN_USE" -> accent; "DAMAGED" -> danger; else -> textSecondary }
                )
            }
        }
    }
}
