/*
 * Screen state: transaction rows, formatted collected total, and the optionally selected entry.
 */
package online.alletra.simamia.presentation.transactions

data class TransactionsUiState(
    val transactions: List<TransactionEntry> = emptyList(),
    val totalCollected: String = "TZS 0",
    val selectedTransaction: TransactionEntry? = null
)
