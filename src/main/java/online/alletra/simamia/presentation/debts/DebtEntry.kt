/*
 * One debt record whose amount and aging are kept as strings.
 */
package online.alletra.simamia.presentation.debts

data class DebtEntry(
    val id: String,
    val customerName: String,
    val phone: String,
    val amount: String,
    val aging: String
)
