package online.alletra.simamia.presentation.neworder

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.util.UUID
import online.alletra.simamia.R
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.ui.theme.textSecondary
import online.alletra.simamia.util.PhotoStorage

/** The five steps of [NewOrderViewModel]: type, customer, items (+ tag), job photo, review. */
@Composable
fun NewOrderScreen(onBack: () -> Unit, viewModel: NewOrderViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var paid by remember { mutableStateOf("") }
    var captureUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) viewModel.setOrderPhoto(captureUri?.toString())
    }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.setOrderPhoto(PhotoStorage.copyToPrivateStorage(context, it).toString()) }
    }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Text("${stringResource(R.string.new_order)} · ${state.currentStep}/${NewOrderViewModel.TOTAL_STEPS}", style = MaterialTheme.typography.titleLarge)
        }
        when (state.currentStep) {
            1 -> item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (state.productSalesEnabled) Button({ viewModel.selectOrderType("SALE") }) { Text("Product sale") }
                    if (state.serviceJobsEnabled) Button({ viewModel.selectOrderType("JOB") }) { Text("Service job") }
                }
            }
            2 -> {
                rows(state.customers, { it.id }) { customer ->
                    ListItem({ Text(customer.name) }, Modifier.clickable { viewModel.selectCustomer(customer) }, supportingContent = { Text(customer.phone.orEmpty()) })
                }
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Customer name") })
                        OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Customer phone") })
                        Button({ viewModel.createAndSelectCustomer(name.trim(), phone.trim()) }, enabled = name.isNotBlank()) { Text("Create customer") }
                    }
                }
            }
            3 -> {
                if (state.orderType == "JOB") rows(state.services, { it.id }) { service ->
                    val cartItem = state.items.find { it.referenceId == service.id }
                    Box(Modifier.fillMaxWidth().clickable(onClick = ServiceCartToggle(cartItem, viewModel::removeOrderItem, viewModel::addOrderItem, service))) {
                        ServiceOptionContent(cartItem != null, service)
                    }
                } else rows(state.products, { it.id }) { product ->
                    ListItem(
                        { Text(product.nameEn) },
                        Modifier.clickable {
                            val now = System.currentTimeMillis()
                            viewModel.addOrderItem(
                                OrderItemEntity(UUID.randomUUID().toString(), "temp", "PRODUCT", product.id, product.nameEn, product.nameSw,
                                    quantity = 1, unitPrice = product.sellingPrice, totalPrice = product.sellingPrice, createdAt = now, updatedAt = now)
                            )
                        },
                        supportingContent = { Text("TZS ${product.sellingPrice} · stock ${product.stockQuantity}") }
                    )
                }
                rows(state.items, { it.id }) { line ->
                    ListItem({ Text("${line.nameEn} × ${line.quantity}") }, supportingContent = { Text("TZS ${line.totalPrice}") }, trailingContent = {
                        IconButton({ viewModel.removeOrderItem(line.id) }) { Icon(Icons.Filled.Close, "Remove ${line.nameEn}") }
                    })
                }
                item { Text("Total: TZS ${state.totalAmount}") }
                if (state.itemTagsEnabled && state.orderType == "JOB") item {
                    TagPickerSection(state.availableTags, state.selectedTagId.orEmpty(), viewModel::selectTag)
                }
                item { Button(viewModel::advanceFromItems, enabled = state.items.isNotEmpty()) { Text("Next") } }
            }
            4 -> item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(state.photoUrl?.let { "Photo: $it" } ?: "No photo", color = textSecondary)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton({ PhotoStorage.createCaptureUri(context).let { captureUri = it; camera.launch(it) } }) { Text("Take photo") }
                        OutlinedButton({ picker.launch("image/*") }) { Text("Choose photo") }
                    }
                    OutlinedButton(viewModel::addAnotherJob) { Text("Add another job") }
                    Button(viewModel::nextStep) { Text("Review") }
                }
            }
            else -> item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Customer: ${state.selectedCustomer?.name ?: "Walk-in"}")
                    state.completedJobs.forEach { job ->
                        val tag = state.availableTags.find { it.id == job.selectedTagId }?.let { " · #${it.number}" }.orEmpty()
                        Text(job.items.joinToString { "${it.nameEn} × ${it.quantity}" } + " · TZS ${job.totalAmount}$tag")
                    }
                    Text("Total: TZS ${state.completedJobs.sumOf { it.totalAmount }}", style = MaterialTheme.typography.titleMedium)
                    OutlinedTextField(paid, { paid = it.filter(Char::isDigit); viewModel.setPaidAmount(paid.toLongOrNull() ?: 0L) },
                        Modifier.fillMaxWidth(), label = { Text("Paid amount") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    if (state.orderType == "JOB") OutlinedButton(viewModel::startAnotherJob) { Text("Start another job") }
                    Button({ viewModel.confirmOrder(onSuccess = onBack) }, enabled = state.completedJobs.isNotEmpty()) { Text("Confirm order") }
                }
            }
        }
        if (state.currentStep > 1) item { TextButton(viewModel::prevStep) { Text("Back") } }
    }
}

/** Lazy rows keyed through [ItemKeyAt], all of one content type ([NullContentType]). */
@Suppress("UNCHECKED_CAST")
private fun <T> LazyListScope.rows(list: List<T>, key: (T) -> Any, content: @Composable LazyItemScope.(T) -> Unit) =
    items(list.size, ItemKeyAt({ key(it as T) }, list) as (Int) -> Any, ItemContentTypeAt(NullContentType, list)) { content(list[it]) }
