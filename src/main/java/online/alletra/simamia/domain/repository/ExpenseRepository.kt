package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.ExpenseEntity

interface ExpenseRepository {
    fun getAllExpenses(): Flow<List<ExpenseEntity>>

    /**
     * Emits the expenses of the month starting at startOfMonth; null when there are none.
     */
    fun getMonthlyExpenses(startOfMonth: Long): Flow<Long?>

    suspend fun addExpense(expense: ExpenseEntity)

    suspend fun updateExpense(expense: ExpenseEntity)

    suspend fun deleteExpense(expense: ExpenseEntity)
}
