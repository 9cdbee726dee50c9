/*
 * Holds expense and category entities plus text summaries of total and top category.
 */
package online.alletra.simamia.presentation.expenses

import online.alletra.simamia.data.local.entities.CategoryEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity

/**
 * Defaults: empty lists, zero total, N/A.
 */
data class ExpensesUiState(
    val expenses: List<ExpenseEntity> = emptyList(),
    val expenseCategories: List<CategoryEntity> = emptyList(),
    val totalAmount: String = "TZS 0",
    val topCategory: String = "N/A"
)
