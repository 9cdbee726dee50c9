/*
 * Shows the total collected and the transaction list from TransactionsViewModel, with a detail
 * card for the selected transaction above the list. Tapping a row stores it as the selection. The
 * card's buttons advance the status, send a receipt, or clear the selection by passing null.
 */
package online.alletra.simamia.presentation.transactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.presentation.orders.nextStatus

@Composable
fun TransactionsScreen(viewModel: TransactionsViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    // The selection is a snapshot; the list's copy of it carries the latest status.
    val selected = state.selectedTransaction?.let { s -> state.transactions.find { it.id == s.id } ?: s }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("Collected: ${state.totalCollected}", style = MaterialTheme.typography.titleLarge) }
        // When the selected id is no longer in the list, the card falls back to the stored
        // snapshot instead of closing.
        selected?.let { t ->
            item {
                Card {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("${t.orderNumber} · ${t.type} · ${t.status}", style = MaterialTheme.typography.titleMedium)
                        Text("${t.customerName} ${t.customerPhone.orEmpty()}")
                        Text("${t.date} · ${t.method} · paid ${t.paidAmount} of ${t.amount}")
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // When nextStatus gives null, no advance button appears. After an
                            // advance, the refreshed list row supplies the status for the next
                            // label.
                            nextStatus(t.status)?.let { next -> Button({ viewModel.advanceStatus(t.id, next) }) { Text("Mark $next") } }
                            // The customer phone may be null and is passed on unchanged.
                            OutlinedButton({ viewModel.sendReceipt(t.customerPhone, t.orderNumber, t.amount) }) { Text("Send receipt") }
                            TextButton({ viewModel.selectTransaction(null) }) { Text("Close") }
                        }
                    }
                }
            }
        }
        // Keyed by id, the same id the selection is matched on above.
        items(state.transactions, key = { it.id }) { t ->
            ListItem(
                { Text("${t.orderNumber} · ${t.customerName}") },
                Modifier.clickable { viewModel.selectTransaction(t) },
                supportingContent = { Text("${t.date} · ${t.status}") },
                trailingContent = { Text(t.paidAmount) }
            )
        }
    }
}
