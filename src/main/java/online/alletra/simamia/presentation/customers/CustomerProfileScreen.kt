/*
 * Shows one customer from CustomerProfileViewModel's flows, lets the user rename them, change
 * their phone, delete them or text them, and then lists their orders. The name and phone edits
 * live in local state seeded from the loaded customer and are written back only by Save. The SMS
 * sheet is switched on and off by a local flag and drawn over the list.
 */
package online.alletra.simamia.presentation.customers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.navigation.Screen
import online.alletra.simamia.ui.theme.danger

/** One customer: totals, edit, delete, quick SMS, and their orders (a tap opens the orders). */
@Composable
fun CustomerProfileScreen(onBack: () -> Unit, onNavigateToRoute: (String) -> Unit, viewModel: CustomerProfileViewModel = hiltViewModel()) {
    // Both flows are collected here, and every view-model change to the customer or the orders
    // recomposes this screen.
    val customer by viewModel.customer.collectAsState()
    val orders by viewModel.orders.collectAsState()
    var showSms by remember { mutableStateOf(false) }
    // Returning early while customer is null leaves the screen empty until the view model emits
    // one, and the code below can then use c without null checks.
    val c = customer ?: return
    // Keying remember on c.name reseeds the field whenever the stored name changes, for example
    // after a Save comes back through the view model, so the field shows the saved value.
    var name by remember(c.name) { mutableStateOf(c.name) }
    // A null phone shows as an empty field, and the c.phone key reseeds it in the same way.
    var phone by remember(c.phone) { mutableStateOf(c.phone.orEmpty()) }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text(c.name, style = MaterialTheme.typography.titleLarge) }
        item { Text("Spent: TZS ${c.totalSpent} · ${stringResource(R.string.debt_label)}: TZS ${c.outstandingDebt}") }
        item { OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name") }) }
        item { OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Phone") }) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both values are trimmed before the call, and the button is disabled while the
                // name is blank. An empty phone is passed as an empty string.
                Button({ viewModel.updateCustomer(name.trim(), phone.trim()) }, enabled = name.isNotBlank()) { Text("Save") }
                // The SMS button depends on the stored phone, not on the field being edited, so a
                // newly typed number does not show the button until it is saved.
                if (!c.phone.isNullOrBlank()) OutlinedButton({ showSms = true }) { Text(stringResource(R.string.sms)) }
                // onBack is handed to deleteCustomer instead of being called here, so any return
                // to the previous screen goes through the view model.
                TextButton({ viewModel.deleteCustomer(onBack) }) { Text("Delete customer", color = danger) }
            }
        }
        item { Text(stringResource(R.string.orders), style = MaterialTheme.typography.titleMedium) }
        // Orders are keyed by id so each row keeps its identity when the list changes. Every tap
        // opens the general Orders route, not one specific order.
        items(orders, key = { it.id }) { order ->
            ListItem(
                { Text("${order.orderNumber} · ${order.type} · ${order.status}") },
                Modifier.clickable { onNavigateToRoute(Screen.Orders.route) },
                supportingContent = { Text("TZS ${order.totalAmount} · ${stringResource(R.string.paid)} TZS ${order.paidAmount}") }
            )
        }
    }
    // The sheet is composed after the list, so it draws on top of it. It gets the stored name and
    // phone, and dismissing it clears the flag.
    if (showSms) SendSmsSheet(c.name, c.phone.orEmpty(), onDismiss = { showSms = false })
}
