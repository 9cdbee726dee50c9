/*
 * Monthly money figures are kept as display text such as "TZS 0", while the counts are kept as
 * Int.
 */
package online.alletra.simamia.presentation.dashboard

data class MonthlyFinancials(
    val revenue: String = "TZS 0",
    val expenses: String = "TZS 0",
    val expenseCount: Int = 0,
    val netProfit: String = "TZS 0",
    val debt: String = "TZS 0",
    val debtCount: Int = 0
)
