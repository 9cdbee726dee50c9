/*
 * Combines an expense form, the list of categories and the expense history, all driven by
 * ExpensesViewModel's uiState. One set of local fields serves both adding and editing. fill copies
 * an expense into the fields, or clears them when given null, and the submit button calls
 * addExpense or updateExpense depending on whether editing is set. Category chips set the form's
 * category by name, and categories can be added or deleted in place.
 */
package online.alletra.simamia.presentation.expenses

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary

/**
 * All form state is held here rather than in the view model, so a half-filled form is lost when
 * the screen leaves composition.
 */
@Composable
fun ExpensesScreen(viewModel: ExpensesViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    // An expense's categoryId holds its category's name, as the demo data and the reports take it.
    var editing by remember { mutableStateOf<ExpenseEntity?>(null) }
    var amount by remember { mutableStateOf("") }
    var category by remember { mutableStateOf("") }
    // The payment method is free text that starts as CASH, and fill(null) resets it to CASH.
    var method by remember { mutableStateOf("CASH") }
    var vendor by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    // newCategory is separate from category: it only feeds addCategory and never selects a chip.
    var newCategory by remember { mutableStateOf("") }
    // fill(null) both ends editing and clears the form fields, which is how the form returns to
    // adding after a submit. newCategory is not touched.
    fun fill(e: ExpenseEntity?) {
        editing = e
        // The amount shows as its plain number, for example 12000 becomes '12000'. categoryId goes
        // straight into category, so the matching chip shows as selected.
        amount = e?.amount?.toString().orEmpty(); category = e?.categoryId.orEmpty(); method = e?.paymentMethod ?: "CASH"
        vendor = e?.vendor.orEmpty(); notes = e?.notes.orEmpty()
    }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text(stringResource(R.string.expenses), style = MaterialTheme.typography.titleLarge) }
        item { Text("${stringResource(R.string.total_expenses)}: ${state.totalAmount}", fontWeight = FontWeight.Bold) }
        item { Text("Top ${stringResource(R.string.category)}: ${state.topCategory}", color = textSecondary) }
        // The field accepts any text, and text that is not a number keeps the submit button
        // disabled.
        item { OutlinedTextField(amount, { amount = it }, Modifier.fillMaxWidth(), label = { Text("Amount") }) }
        items(state.expenseCategories) { c ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A chip is selected when its nameEn equals the form's category. An expense whose
                // categoryId matches no chip shows no chip selected but keeps its value when
                // saved.
                FilterChip(category == c.nameEn, { category = c.nameEn }, label = { Text(c.nameEn) }, modifier = Modifier.weight(1f))
                // The delete button acts at once, with no confirmation.
                IconButton({ viewModel.deleteCategory(c) }) { Icon(Icons.Filled.Delete, contentDescription = "Delete ${c.nameEn}", tint = danger) }
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(newCategory, { newCategory = it }, Modifier.weight(1f), label = { Text("New ${stringResource(R.string.category)}") })
                // The text is passed as typed, without trimming, and the field is cleared right
                // after the call.
                TextButton({ viewModel.addCategory(newCategory); newCategory = "" }) { Text(stringResource(R.string.add_category)) }
            }
        }
        item { OutlinedTextField(method, { method = it }, Modifier.fillMaxWidth(), label = { Text("Payment method") }) }
        item { OutlinedTextField(vendor, { vendor = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.vendor)) }) }
        item { OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes") }) }
        item {
            // The amount falls back to 0 when it cannot be parsed, but the enabled check requires
            // a positive number and a non-blank category. For example, '250' with a chosen
            // category is accepted, while '0' or 'abc' is not. New expenses pass the vendor and
            // notes as typed. Edits turn a blank vendor or blank notes into null and refresh
            // updatedAt. fill(null) then resets the form in both cases.
            Button(onClick = {
                val value = amount.toLongOrNull() ?: 0
                val e = editing
                if (e == null) viewModel.addExpense(value, category, method.trim(), vendor, notes)
                else viewModel.updateExpense(e.copy(amount = value, categoryId = category, paymentMethod = method.trim(),
                    vendor = vendor.ifBlank { null }, notes = notes.ifBlank { null }, updatedAt = System.currentTimeMillis()))
                fill(null)
            }, enabled = (amount.toLongOrNull() ?: 0) > 0 && category.isNotBlank()) { Text(if (editing == null) "Add expense" else "Save") }
        }
        // Expenses are keyed by id. A row's Edit button loads that expense into the form, and the
        // submit label changes to Save.
        items(state.expenses, key = { it.id }) { e ->
            Column {
                Text("TZS ${e.amount} · ${e.categoryId} · ${e.paymentMethod}", fontWeight = FontWeight.Bold)
                // Only the parts that are present are joined. For example, vendor 'Market', no
                // notes and a recurring expense give 'Market · ' followed by the recurring string.
                // With none of them the line is empty.
                Text(listOfNotNull(e.vendor, e.notes, if (e.isRecurring) stringResource(R.string.recurring) else null).joinToString(" · "), color = textSecondary)
                Row {
                    TextButton({ fill(e) }) { Text("Edit") }
                    // Delete acts at once, with no confirmation.
                    TextButton({ viewModel.deleteExpense(e) }) { Text("Delete", color = danger) }
                }
            }
        }
    }
}
