/*
 * Pairs a customer's formatted total with its raw value and order count.
 */
package online.alletra.simamia.presentation.reports

data class TopCustomer(
    val name: String,
    val displayAmount: String,
    val rawAmount: Long,
    val orderCount: Int,
)
