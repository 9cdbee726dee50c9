/*
 * Posts one tip chosen at random from a fixed list, without touching stored data. Each run picks
 * independently, so the same tip can repeat.
 */
package online.alletra.simamia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import online.alletra.simamia.utils.NotificationHelper

class MarketingWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The list is rebuilt on every run and is never empty, so random() always has an element
        // to return. Four tips are in English and one in Swahili, whatever the language setting.
        val marketingTips = listOf(
            "Insight: Sending SMS reminders can speed up debt collection by 40%!",
            "Tip: Keeping your inventory updated helps avoid losing sales to out-of-stock items.",
            "Reminder: Daily bookkeeping is the key to a healthy business.",
            "Did you know? You can track staff performance in the Staff section.",
            "Biashara Tip: Wahimize wateja wako kwa kuwapa risiti za SMS kila wanaponunua."
        )
        
        // Pick a random tip
        val message = marketingTips.random()
        
        NotificationHelper.showNotification(applicationContext, "Simamia Pro Tip", message)

        return Result.success()
    }
}
