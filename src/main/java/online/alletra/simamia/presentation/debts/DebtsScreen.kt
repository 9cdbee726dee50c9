/*
 * Shows the debt summary and one card per debtor from DebtsViewModel's uiState, with SMS reminders
 * for everyone or for one debtor. Which card is selected lives in the view model as selectedDebt,
 * while the typed payment amount is local to each card. Recording a payment sends the amount and
 * then clears the selection, which closes the input row.
 */
package online.alletra.simamia.presentation.debts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary

/** Debtors by customer; a tap selects one to record a payment against its oldest orders. */
@Composable
fun DebtsScreen(viewModel: DebtsViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Both figures are placed in the string as they are. For example, a total of 50000 across
        // 3 customers reads as the debts label followed by ': 50000 (3)'.
        item { Text("${stringResource(R.string.debts)}: ${state.totalDebt} (${state.customerCount})", style = MaterialTheme.typography.titleLarge, color = danger) }
        // The bulk button is disabled while there are no debts, so sendRemindersToAll can only be
        // reached with at least one row.
        item { Button(viewModel::sendRemindersToAll, enabled = state.debts.isNotEmpty()) { Text(stringResource(R.string.send_sms_reminders)) } }
        items(state.debts, key = { it.id }) { debt ->
            val selected = state.selectedDebt?.id == debt.id
            // Keying on debt.id resets the typed amount if the card slot is bound to a different
            // debt.
            var amount by remember(debt.id) { mutableStateOf("") }
            // Tapping the selected card passes null and collapses it, and tapping any other card
            // moves the selection to that card.
            Card(Modifier.fillMaxWidth().clickable { viewModel.selectDebt(if (selected) null else debt) }) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("${debt.customerName} · ${debt.amount}", fontWeight = FontWeight.Bold)
                    Text("${debt.phone} · ${stringResource(R.string.aging)}: ${debt.aging}", color = textSecondary)
                    // The reminder button's own click takes the tap, so sending a reminder does
                    // not toggle the card's selection.
                    OutlinedButton({ viewModel.sendReminder(debt) }) { Text("Remind ${debt.customerName}") }
                    if (selected) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only digits are kept. For example, '1,500' becomes '1500', so the field
                        // never holds signs, separators or decimals.
                        OutlinedTextField(amount, { amount = it.filter(Char::isDigit) }, Modifier.weight(1f), label = { Text("Amount") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                        // The button is enabled only when the amount is non-empty, and the filter
                        // leaves only digits, so toLong receives a pure digit string. Clearing the
                        // selection afterwards closes the row.
                        Button({ viewModel.recordPayment(debt, amount.toLong()); viewModel.selectDebt(null) }, enabled = amount.isNotEmpty()) { Text("Record payment") }
                    }
                }
            }
        }
    }
}
