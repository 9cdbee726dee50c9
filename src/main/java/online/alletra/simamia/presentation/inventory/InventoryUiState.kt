/*
 * Holds the inventory screen's product list, formatted total stock value and low-stock count.
 */
package online.alletra.simamia.presentation.inventory

import online.alletra.simamia.data.local.entities.ProductEntity

data class InventoryUiState(
    val products: List<ProductEntity> = emptyList(),
    val totalStockValue: String = "TZS 0",
    val lowStockCount: Int = 0
)
