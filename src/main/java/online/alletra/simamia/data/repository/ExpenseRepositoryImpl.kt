/*
 * Implements the expense repository as a thin pass-through to the DAO taken from the injected
 * database. addExpense maps onto the DAO's insertExpense.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.domain.repository.ExpenseRepository

class ExpenseRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : ExpenseRepository {
    override fun getAllExpenses(): Flow<List<ExpenseEntity>> = db.expenseDao().getAllExpenses()
    override suspend fun addExpense(expense: ExpenseEntity) { db.expenseDao().insertExpense(expense) }
    override suspend fun updateExpense(expense: ExpenseEntity) { db.expenseDao().updateExpense(expense) }
    override suspend fun deleteExpense(expense: ExpenseEntity) { db.expenseDao().deleteExpense(expense) }
    /**
     * Passes the start timestamp on unchanged. The Flow emits a nullable Long, so callers must
     * handle null.
     */
    override fun getMonthlyExpenses(startOfMonth: Long): Flow<Long?> = db.expenseDao().getMonthlyExpenses(startOfMonth)
}
