/*
 * Keeps the inventory screen state in step with the product repository. A collector started at
 * construction recomputes the stock value and low-stock count on every emission and publishes them
 * through one state flow. Each edit method launches one repository call, and stock adjustments
 * then also post a notification.
 */
package online.alletra.simamia.presentation.inventory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.repository.ProductRepository
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.utils.NotificationHelper

@HiltViewModel
class InventoryViewModel @Inject constructor(
    private val application: Application,
    private val repository: ProductRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(InventoryUiState())
    val uiState: StateFlow<InventoryUiState> = _uiState.asStateFlow()

    init {
        loadProducts()
    }

    private fun loadProducts() {
        viewModelScope.launch {
            // Every emission replaces the list and both figures; e.g. cost 100 × stock 3 plus cost
            // 50 × stock 2 gives "TZS 400".
            repository.getAllProducts().collect { products ->
                val value = products.sumOf { it.costPrice * it.stockQuantity }
                // Stock equal to the reorder level counts as low, e.g. stock 5 with level 5.
                val lowStock = products.count { it.stockQuantity <= it.reorderLevel }
                
                _uiState.value = _uiState.value.copy(
                    products = products,
                    totalStockValue = "TZS $value",
                    lowStockCount = lowStock
                )
            }
        }
    }

    fun addProduct(product: ProductEntity) {
        viewModelScope.launch {
            repository.addProduct(product)
        }
    }

    fun adjustStock(productId: String, amount: Int) {
        viewModelScope.launch {
            // The name comes from the last published state; an unknown id falls back to "Product".
            val product = _uiState.value.products.find { it.id == productId }
            val productName = product?.nameEn ?: "Product"
            
            repository.updateStock(productId, amount)
            
            // Show notification for stock change
            val adjustmentStr = if (amount >= 0) "+$amount" else "$amount"
            // Posted only after updateStock returns; an amount of 3 shows "+3", -2 shows "-2" and
            // 0 shows "+0".
            NotificationHelper.showNotification(
                application,
                "Stock Updated",
                "$productName stock adjusted by $adjustmentStr."
            )
        }
    }

    fun updateProduct(product: ProductEntity) {
        viewModelScope.launch {
            repository.addProduct(product)
        }
    }

    fun deleteProduct(productId: String) {
        viewModelScope.launch {
            repository.deleteProduct(productId)
        }
    }
}
