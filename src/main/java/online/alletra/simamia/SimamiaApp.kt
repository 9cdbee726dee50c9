/*
 * Application entry point that, on every process start, registers five daily background jobs with
 * WorkManager: the daily report, AI insights, marketing tips, low-stock alerts and debt reminders.
 * Each schedule function builds a 24-hour periodic request whose first run is delayed to a fixed
 * local hour by calculateInitialDelay. It then enqueues that request under a unique name with the
 * KEEP policy, so repeated starts leave an existing schedule untouched. Only the AI insight job
 * requires a network connection.
 */
package online.alletra.simamia

import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.HiltAndroidApp
import java.util.Calendar
import java.util.concurrent.TimeUnit
import online.alletra.simamia.worker.AiInsightWorker
import online.alletra.simamia.worker.DailyReportWorker
import online.alletra.simamia.worker.DebtReminderWorker
import online.alletra.simamia.worker.LowStockWorker
import online.alletra.simamia.worker.MarketingWorker

@HiltAndroidApp
class SimamiaApp : Hilt_SimamiaApp(), Configuration.Provider {

    /** WorkManager starts on demand with this configuration. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * This runs on each process start, and with KEEP the re-registration does not shift existing
     * schedules; the five calls are independent, so their order does not matter.
     */
    override fun onCreate() {
        super.onCreate()
        scheduleDailyReport()
        scheduleAiInsights()
        scheduleMarketingTips()
        scheduleLowStockAlerts()
        scheduleDebtReminders()
    }

    private fun scheduleDailyReport() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // Only the first run is aligned to 20:00; later runs follow the 24-hour period from that
        // run rather than the clock, so they can drift from the hour.
        val dailyWorkRequest = PeriodicWorkRequestBuilder<DailyReportWorker>(
            24, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(calculateInitialDelay(hourOfDay = 20), TimeUnit.MILLISECONDS)
            .addTag("daily_report")
            .build()

        // KEEP ignores this request when work named "daily_report" already exists, so the initial
        // delay computed now only counts on the first install or after that work is cancelled.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "daily_report",
                ExistingPeriodicWorkPolicy.KEEP,
                dailyWorkRequest
            )
    }

    private fun scheduleAiInsights() {
        // This is the only job that waits for a connected network; the other four run offline.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The first run is aimed at 09:00 local time and is further held back while no network is
        // available.
        val insightWorkRequest = PeriodicWorkRequestBuilder<AiInsightWorker>(
            24, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(calculateInitialDelay(hourOfDay = 9), TimeUnit.MILLISECONDS)
            .addTag("ai_insights")
            .build()

        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "ai_insights",
                ExistingPeriodicWorkPolicy.KEEP,
                insightWorkRequest
            )
    }

    private fun scheduleMarketingTips() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        val marketingWorkRequest = PeriodicWorkRequestBuilder<MarketingWorker>(
            24, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(calculateInitialDelay(hourOfDay = 14), TimeUnit.MILLISECONDS)
            .addTag("marketing_tips")
            .build()

        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "marketing_tips",
                ExistingPeriodicWorkPolicy.KEEP,
                marketingWorkRequest
            )
    }

    private fun scheduleLowStockAlerts() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // The first low-stock check is aimed at 10:00 local time.
        val workRequest = PeriodicWorkRequestBuilder<LowStockWorker>(24, TimeUnit.HOURS)
            .setConstraints(constraints)
            .setInitialDelay(calculateInitialDelay(hourOfDay = 10), TimeUnit.MILLISECONDS)
            .addTag("low_stock_alert")
            .build()

        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "low_stock_alert",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )
    }

    private fun scheduleDebtReminders() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        val workRequest = PeriodicWorkRequestBuilder<DebtReminderWorker>(24, TimeUnit.HOURS)
            .setConstraints(constraints)
            .setInitialDelay(calculateInitialDelay(hourOfDay = 17), TimeUnit.MILLISECONDS) // 5 PM
            .addTag("debt_reminder_alert")
            .build()

        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "debt_reminder_alert",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )
    }

    /**
     * Returns the milliseconds from now until the next occurrence of hourOfDay:00:00 in the
     * device's default time zone; for example, at 21:30 with hourOfDay 20, today's 20:00 has
     * passed, so the target moves to tomorrow 20:00 and the delay is 22.5 hours.
     */
    private fun calculateInitialDelay(hourOfDay: Int): Long {
        val calendar = Calendar.getInstance()
        val now = calendar.timeInMillis
        
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        
        // Using <= means a target equal to now also rolls over to the next day instead of giving a
        // zero delay.
        if (calendar.timeInMillis <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        
        // The result is always positive and at most about one day, because the target is moved
        // past now before subtracting.
        return calendar.timeInMillis - now
    }
}
