/*
 * Posts one notification that disappears when tapped, on a single shared alerts channel, and
 * registers that channel first on Android O and later.
 */
package online.alletra.simamia.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import online.alletra.simamia.R

object NotificationHelper {
    private const val CHANNEL_ID = "simamia_alerts"
    private const val CHANNEL_NAME = "Simamia Alerts"
    private const val CHANNEL_DESC = "Notifications for debts, stock, and order reminders"

    fun showNotification(context: Context, title: String, message: String) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android O and later require a channel. Registering a channel ID that already exists does
        // not create a second one, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = CHANNEL_DESC
            }
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // The ID is the current time in milliseconds cut down to an Int, so calls made at
        // different times get separate notifications instead of replacing each other. Two calls in
        // the same millisecond share an ID, and the second replaces the first.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }
}
