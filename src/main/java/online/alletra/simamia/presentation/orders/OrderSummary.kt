package online.alletra.simamia.presentation.orders

/**
 * Individual order summary for the order list.
 */
data class OrderSummary(
    val id: String,
    val orderNumber: String,
    val type: String,
    val status: String,
    val customerName: String,
    val customerPhone: String? = null,
    val timeInfo: String,
    val totalAmount: String,
    val rawTotalAmount: Long = 0L,
    val notes: String? = null,
    val tagNumber: String? = null,
    val debtAmount: String? = null,
    val items: List<OrderItemSummary> = emptyList()
)
