/*
 * Order list state: the orders plus type and status filters, each defaulting to "All".
 */
package online.alletra.simamia.presentation.orders

data class OrdersUiState(
    val orders: List<OrderSummary> = emptyList(),
    val filterType: String = "All",
    val filterStatus: String = "All"
)
