package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.ExpenseEntity

interface ExpenseRepository {
    fun getAllExpenses(): Flow<List<ExpenseEntity>>

    /**
     * Emits a non-null Long for the month starting at startOfMonth.
     */
    fun getMonthlyExpenses(startOfMonth: Long): Flow<Long>

    suspend fun addExpense(expense: ExpenseEntity)

    suspend fun updateExpense(expense: ExpenseEntity)

    suspend fun deleteExpense(expense: ExpenseEntity)
}
