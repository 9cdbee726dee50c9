/*
 * Posts one notification that sums up today's money: paid order amounts, recorded expenses and
 * their difference. doWork reads the full order and expense lists once. It keeps rows stamped at
 * or after local midnight, totals them, and passes all three totals through formatMoney into one
 * message. It returns success whether or not anything was recorded today.
 */
package online.alletra.simamia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.firstOrNull
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.di.WorkerEntryPoint
import online.alletra.simamia.utils.NotificationHelper
import java.util.Calendar
import java.util.Locale

class DailyReportWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The app's shared database, not a second instance that would stay open after each run.
        val db = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java).database()

        // Local midnight in the device's default time zone, so a run just after midnight reports
        // an almost empty day.
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Revenue from orders created today
        val allOrders = db.orderDao().getAllOrders().firstOrNull() ?: emptyList<OrderEntity>()
        // Only the first list each flow emits is read, with an empty list if the flow ends without
        // one. The day filter then runs in memory over every row.
        val todayOrders = allOrders.filter { it.createdAt >= todayStart }
        val revenue = todayOrders.sumOf { it.paidAmount }

        // Expenses from expenses table for today
        val allExpenses = db.expenseDao().getAllExpenses().firstOrNull() ?: emptyList<ExpenseEntity>()
        // Expenses use the same midnight cutoff, applied to their date field instead of a creation
        // time.
        val totalExpenses = allExpenses.filter { it.date >= todayStart }.sumOf { it.amount }

        // Profit uses the amount actually paid, not the orders' totals, so unpaid balances never
        // count toward it.
        val profit = revenue - totalExpenses

        val insight = "Today's Summary: Revenue TZS ${formatMoney(revenue)}, Expenses TZS ${formatMoney(totalExpenses)}. Net Profit: TZS ${formatMoney(profit)}."
        
        NotificationHelper.showNotification(applicationContext, "Daily Business Digest", insight)

        return Result.success()
    }

    /**
     * Large amounts are shortened by integer division: 2,500,000 gives 2.50M, 45,678 gives 45k and
     * 999 stays 999. A negative profit such as -5,000 matches neither threshold and prints as
     * -5000.
     */
    private fun formatMoney(amount: Long): String {
        return when {
            amount >= 1_000_000 -> String.format(Locale.getDefault(), "%.2fM", amount / 1_000_000f)
            amount >= 1_000 -> "${amount / 1_000}k"
            else -> amount.toString()
        }
    }
}
