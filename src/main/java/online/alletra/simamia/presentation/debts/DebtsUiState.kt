/*
 * Defaults describe an empty state: no debts, zero count, nothing selected.
 */
package online.alletra.simamia.presentation.debts

data class DebtsUiState(
    val totalDebt: String = "TZS 0",
    val customerCount: Int = 0,
    val debts: List<DebtEntry> = emptyList(),
    val selectedDebt: DebtEntry? = null
)
