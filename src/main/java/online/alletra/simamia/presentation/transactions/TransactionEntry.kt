/*
 * Holds one transaction row as display strings, built per order; only the customer phone may be
 * null.
 */
package online.alletra.simamia.presentation.transactions

data class TransactionEntry(
    val id: String,
    val orderNumber: String,
    val customerName: String,
    val customerPhone: String? = null,
    val amount: String,
    val paidAmount: String,
    val type: String,
    val date: String,
    val method: String,
    val status: String
)
