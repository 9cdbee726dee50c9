/*
 * Manages products from InventoryViewModel with a summary header, a six-field form for adding or
 * editing, one shared stock-adjustment amount, and a row per product with −, +, Edit and Delete
 * buttons. The form is a list of six string states whose fixed order must match in the labels, in
 * fill and in the submit handler. fill loads a product into the fields or clears them when given
 * null. Submit creates a ProductEntity, or copies the one being edited, from the trimmed fields.
 */
package online.alletra.simamia.presentation.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.util.UUID
import online.alletra.simamia.R
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.textSecondary
import online.alletra.simamia.ui.theme.warning

@Composable
fun InventoryScreen(viewModel: InventoryViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    var editing by remember { mutableStateOf<ProductEntity?>(null) }
    // The index order is name, category, cost, selling price, stock, reorder level. labels, fill
    // and the save handler all depend on it, so changing it in one place means changing all three.
    val fields = remember { List(6) { mutableStateOf("") } }
    val labels = listOf("Name", stringResource(R.string.category), "Cost price", "Selling price", "Stock", "Reorder level")
    // The adjustment amount starts at 1 and is shared by every product's − and + buttons.
    var amount by remember { mutableStateOf("1") }
    fun fill(p: ProductEntity?) {
        editing = p
        // Numbers become their plain text, for example a stockQuantity of 12 becomes '12'. With p
        // null every value is null, so every field becomes empty.
        listOf(p?.nameEn, p?.categoryId, p?.costPrice, p?.sellingPrice, p?.stockQuantity, p?.reorderLevel)
            .forEachIndexed { i, v -> fields[i].value = v?.toString().orEmpty() }
    }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text(stringResource(R.string.inventory), style = MaterialTheme.typography.titleLarge) }
        item { Text("${stringResource(R.string.stock_value)}: ${state.totalStockValue}", fontWeight = FontWeight.Bold) }
        item { Text("${stringResource(R.string.low_stock_items)}: ${state.lowStockCount}", color = if (state.lowStockCount > 0) warning else textSecondary) }
        // items(6) draws one field per index, pairing fields[i] with labels[i].
        items(6) { i -> OutlinedTextField(fields[i].value, { fields[i].value = it }, Modifier.fillMaxWidth(), label = { Text(labels[i]) }) }
        item {
            // Anything that cannot be parsed falls back to 0, so a cost of 'abc' saves as 0. When
            // editing, the stored product is copied, so its id, createdAt and other fields stay;
            // otherwise a new product with a random UUID and zeroed numbers is the base. Only a
            // blank name disables the button, so the category may be empty.
            Button(onClick = {
                val now = System.currentTimeMillis()
                val v = fields.map { it.value.trim() }
                val product = (editing ?: ProductEntity(UUID.randomUUID().toString(), "", categoryId = "", costPrice = 0, sellingPrice = 0, stockQuantity = 0, reorderLevel = 0, createdAt = now, updatedAt = now))
                    .copy(nameEn = v[0], categoryId = v[1], costPrice = v[2].toLongOrNull() ?: 0, sellingPrice = v[3].toLongOrNull() ?: 0,
                        stockQuantity = v[4].toIntOrNull() ?: 0, reorderLevel = v[5].toIntOrNull() ?: 0, updatedAt = now)
                if (editing == null) viewModel.addProduct(product) else viewModel.updateProduct(product)
                fill(null)
            }, enabled = fields[0].value.isNotBlank()) { Text(if (editing == null) "Add product" else "Save") }
        }
        // Text that cannot be parsed counts as 0, and the buttons below then send a change of
        // zero.
        item { OutlinedTextField(amount, { amount = it }, Modifier.fillMaxWidth(), label = { Text("Adjust stock by") }) }
        items(state.products, key = { it.id }) { p ->
            Column {
                Text(p.nameEn, fontWeight = FontWeight.Bold)
                // A product gets the warning colour at or below its reorder level, so stock 5 with
                // a reorder level of 5 is flagged.
                Text(
                    "${p.categoryId} · TZS ${p.costPrice} / TZS ${p.sellingPrice} · stock ${p.stockQuantity} (reorder ${p.reorderLevel})",
                    color = if (p.stockQuantity <= p.reorderLevel) warning else textSecondary
                )
                Row {
                    // Minus sends the negated amount, so '3' sends -3 and + sends 3. A negative
                    // typed amount reverses both buttons.
                    TextButton({ viewModel.adjustStock(p.id, -(amount.toIntOrNull() ?: 0)) }) { Text("−") }
                    TextButton({ viewModel.adjustStock(p.id, amount.toIntOrNull() ?: 0) }) { Text("+") }
                    TextButton({ fill(p) }) { Text("Edit") }
                    // Delete passes only the id and acts at once, with no confirmation.
                    TextButton({ viewModel.deleteProduct(p.id) }) { Text("Delete", color = danger) }
                }
            }
        }
    }
}
