/*
 * Holds the expenses screen state and turns user actions into repository writes. On construction
 * it starts two long-running collectors, one over all expenses and one over all categories, and
 * each emission rewrites its own fields of one shared state flow. The add, update and delete
 * methods only call the repositories and never set state themselves, so the screen changes only
 * when a collector receives a new emission. All work runs in viewModelScope and is cancelled with
 * the view model.
 */
package online.alletra.simamia.presentation.expenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.CategoryEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.domain.repository.CategoryRepository
import online.alletra.simamia.domain.repository.ExpenseRepository

@HiltViewModel
class ExpensesViewModel @Inject constructor(
    private val repository: ExpenseRepository,
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    /**
     * Both collectors write here through copy(), so each keeps the fields the other one set.
     */
    private val _uiState = MutableStateFlow(ExpensesUiState())
    val uiState: StateFlow<ExpensesUiState> = _uiState.asStateFlow()

    init {
        loadExpenses()
        loadCategories()
    }

    private fun loadExpenses() {
        viewModelScope.launch {
            // Each emitted list recomputes the totals. For amounts 1000 under "food" and 500 and
            // 700 under "rent", the total is 2200 and topCategory is "rent" (1200). An empty list
            // gives 0 and "N/A". topCategory holds a category id, not a display name.
            repository.getAllExpenses().collect { expenses ->
                val total = expenses.sumOf { it.amount }
                // Category with the highest summed amount
                val topCategory =
                    expenses.groupBy { it.categoryId }.maxByOrNull { it.value.sumOf { e -> e.amount } }?.key
                        ?: "N/A"
                // The total is shown without digit grouping, for example "TZS 2200".
                _uiState.value = _uiState.value.copy(
                    expenses = expenses,
                    totalAmount = "TZS $total",
                    topCategory = topCategory
                )
            }
        }
    }

    fun addExpense(
        amount: Long,
        category: String,
        method: String,
        vendor: String? = null,
        notes: String? = null
    ) {
        viewModelScope.launch {
            // The category argument is stored as categoryId, and blank vendor or notes become
            // null. Each timestamp reads the clock separately, so the three values can differ
            // slightly.
            val expense = ExpenseEntity(
                id = UUID.randomUUID().toString(),
                amount = amount,
                categoryId = category,
                date = System.currentTimeMillis(),
                paymentMethod = method,
                vendor = vendor?.takeIf { it.isNotBlank() },
                notes = notes?.takeIf { it.isNotBlank() },
                updatedAt = System.currentTimeMillis(),
                createdAt = System.currentTimeMillis()
            )
            repository.addExpense(expense)
        }
    }

    fun updateExpense(expense: ExpenseEntity) {
        viewModelScope.launch {
            repository.updateExpense(expense)
        }
    }

    fun deleteExpense(expense: ExpenseEntity) {
        viewModelScope.launch {
            repository.deleteExpense(expense)
        }
    }

    private fun loadCategories() {
        viewModelScope.launch {
            // Only categories whose type is exactly "EXPENSE" are kept.
            categoryRepository.getAllCategories().collect { all ->
                _uiState.value = _uiState.value.copy(
                    expenseCategories = all.filter { it.type == "EXPENSE" }
                )
            }
        }
    }

    fun addCategory(name: String) {
        // A blank name returns without any feedback.
        if (name.isBlank()) return
        viewModelScope.launch {
            // One clock read, so createdAt equals updatedAt.
            val now = System.currentTimeMillis()
            categoryRepository.insertCategory(
                CategoryEntity(
                    id = UUID.randomUUID().toString(),
                    nameEn = name,
                    type = "EXPENSE",
                    createdAt = now,
                    updatedAt = now
                )
            )
        }
    }

    fun deleteCategory(category: CategoryEntity) {
        viewModelScope.launch {
            categoryRepository.deleteCategory(category)
        }
    }
}
