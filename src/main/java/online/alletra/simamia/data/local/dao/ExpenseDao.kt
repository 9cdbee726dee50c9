/*
 * Expense table access with a list sorted newest date first and a running monthly total.
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.ExpenseEntity

@Dao
interface ExpenseDao {
    @Query("SELECT * FROM expenses ORDER BY date DESC")
    fun getAllExpenses(): Flow<List<ExpenseEntity>>

    /**
     * SUM over no rows is NULL, so the Flow emits null, not 0, for a month with no expenses.
     * startOfMonth must use the same units as the stored date values.
     */
    @Query("SELECT SUM(amount) FROM expenses WHERE date >= :startOfMonth")
    fun getMonthlyExpenses(startOfMonth: Long): Flow<Long?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExpense(expense: ExpenseEntity)

    @Update
    suspend fun updateExpense(expense: ExpenseEntity)

    @Delete
    suspend fun deleteExpense(expense: ExpenseEntity)
}
