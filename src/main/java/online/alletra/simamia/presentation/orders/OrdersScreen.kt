package online.alletra.simamia.presentation.orders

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
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.navigation.Screen
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary

/** The status a job moves to next (RECEIVED → IN_PROGRESS → READY → DELIVERED); null when it has none. */
fun nextStatus(status: String): String? = when (status) {
    "RECEIVED" -> "IN_PROGRESS"
    "IN_PROGRESS" -> "READY"
    "READY" -> "DELIVERED"
    else -> null
}

@Composable
fun OrdersScreen(onNavigate: (String) -> Unit, viewModel: OrdersViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    var today by remember { mutableStateOf(false) }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(!today, { today = false; viewModel.setFilterDate(null) }, { Text("All") })
                FilterChip(today, { today = true; viewModel.setFilterDate(System.currentTimeMillis()) }, { Text("Today") })
                TextButton({ onNavigate(Screen.NewOrder.route) }) { Text(stringResource(R.string.new_order)) }
            }
        }
        if (state.orders.isEmpty()) item { Text("No orders", color = textSecondary) }
        items(state.orders, key = { it.id }) { order -> OrderCard(order, viewModel) }
    }
}

@Composable
private fun OrderCard(order: OrderSummary, viewModel: OrdersViewModel) {
    var payment by remember(order.id) { mutableStateOf("") }
    var notes by remember(order.id, order.notes) { mutableStateOf(order.notes.orEmpty()) }
    var total by remember(order.id, order.rawTotalAmount) { mutableStateOf(order.rawTotalAmount.toString()) }
    val number = KeyboardOptions(keyboardType = KeyboardType.Number)
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("${order.orderNumber} · ${order.type} · ${order.status}", fontWeight = FontWeight.Bold)
            Text("${order.customerName} · ${order.timeInfo}", color = textSecondary)
            order.items.forEach { Text("${it.name} × ${it.quantity} · ${it.totalPrice}") }
            Text(order.totalAmount, style = MaterialTheme.typography.titleMedium)
            order.debtAmount?.let { Text("${stringResource(R.string.debt_label)}: $it", color = danger) }
            nextStatus(order.status)?.let { next ->
                Button({ viewModel.advanceStatus(order.id, next) }) { Text("Mark $next") }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(payment, { payment = it.filter(Char::isDigit) }, Modifier.weight(1f), label = { Text("Payment") }, keyboardOptions = number)
                OutlinedButton({ viewModel.recordPayment(order.id, payment.toLong()); payment = "" }, enabled = payment.isNotEmpty()) { Text("Record payment") }
            }
            OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes") })
            OutlinedTextField(total, { total = it.filter(Char::isDigit) }, Modifier.fillMaxWidth(), label = { Text("Total") }, keyboardOptions = number)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton({ viewModel.updateOrderDetails(order.id, notes.ifBlank { null }, total.toLong()) }, enabled = total.isNotEmpty()) { Text("Save") }
                OutlinedButton({ viewModel.sendReceipt(order.customerPhone, order.orderNumber, order.totalAmount) }) { Text("Send receipt") }
                TextButton({ viewModel.deleteOrder(order.id) }) { Text("Delete", color = danger) }
            }
        }
    }
}
