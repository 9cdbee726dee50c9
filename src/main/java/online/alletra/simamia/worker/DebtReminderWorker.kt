/*
 * Posts a reminder about unpaid order balances, in Swahili or English. doWork reads the settings
 * and all orders once through the Hilt entry point, keeps the orders whose total exceeds the paid
 * amount, and adds up their remaining balances and distinct customers. When no order owes
 * anything, it ends without a notification.
 */
package online.alletra.simamia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.di.WorkerEntryPoint
import online.alletra.simamia.utils.NotificationHelper

class DebtReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        val settings: BusinessSettingsEntity? = entryPoint.settingsRepository().getSettings().first()
        // Missing settings fall back to Swahili, and any code other than exactly "sw" gives
        // English.
        val language = settings?.languageCode ?: "sw"
        val isSwahili = language == "sw"

        val allOrders = entryPoint.orderRepository().getAllOrders().first()
        val debtOrders = allOrders.filter { it.totalAmount > it.paidAmount }

        if (debtOrders.isEmpty()) return Result.success()

        // Example: orders of 10,000 with 4,000 paid and 8,000 with nothing paid, from two
        // customers, plus a fully paid order, give 14,000 from 2 customers. The amount is printed
        // unformatted.
        val totalOutstanding = debtOrders.sumOf { it.totalAmount - it.paidAmount }
        val customerCount = debtOrders.map { it.customerId }.distinct().size

        val title = if (isSwahili) "Kumbukumbu ya Madeni" else "Debt Reminder"
        val message = if (isSwahili)
            "Una deni la TZS $totalOutstanding kutoka kwa wateja $customerCount. Tuma vikumbusho leo."
        else
            "You have TZS $totalOutstanding outstanding from $customerCount customer(s). Send reminders today."

        NotificationHelper.showNotification(applicationContext, title, message)
        return Result.success()
    }
}
