/*
 * One item line of an order, with totalPrice held as text and a photoUrl that may be null.
 */
package online.alletra.simamia.presentation.orders

data class OrderItemSummary(
    val name: String,
    val quantity: Int,
    val totalPrice: String,
    val photoUrl: String?
)
