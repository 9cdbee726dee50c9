/*
 * Lists customers from CustomerViewModel and offers an inline form that builds a CustomerEntity
 * and passes it to addCustomer. The two form fields are local state that is cleared after each
 * add. The list itself changes only through the view model's customers flow.
 */
package online.alletra.simamia.presentation.customers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.util.UUID
import online.alletra.simamia.data.local.entities.CustomerEntity

/** The customers, a form to add one; a tap passes the customer's id to [onNavigate]. */
@Composable
fun CustomerScreen(onNavigate: (String) -> Unit, viewModel: CustomerViewModel = hiltViewModel()) {
    val customers by viewModel.customers.collectAsState()
    // The form state lives in this composable, so it survives recomposition but is lost when the
    // screen leaves composition.
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name") }) }
        item { OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Phone") }) }
        item {
            Button({
                val now = System.currentTimeMillis()
                // The id is a new random UUID, and both timestamps share one clock reading. A
                // phone that trims to empty is stored as null: '  ' becomes null, while ' 555 '
                // becomes '555'. The remaining fields take CustomerEntity's defaults.
                viewModel.addCustomer(CustomerEntity(UUID.randomUUID().toString(), name.trim(), phone.trim().ifEmpty { null }, createdAt = now, updatedAt = now))
                // The fields are cleared right after the call, without waiting for the insert to
                // finish.
                name = ""
                phone = ""
            }, enabled = name.isNotBlank()) { Text("Add customer") }
        }
        // Rows are keyed by id so they stay stable as customers are added. The debt figure shows
        // only when outstandingDebt is positive, so a customer with zero debt has an empty
        // trailing slot.
        items(customers, key = { it.id }) { customer ->
            ListItem(
                { Text(customer.name) },
                Modifier.clickable { onNavigate(customer.id) },
                supportingContent = { Text(customer.phone.orEmpty()) },
                trailingContent = { if (customer.outstandingDebt > 0) Text("TZS ${customer.outstandingDebt}") }
            )
        }
    }
}
