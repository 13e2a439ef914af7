/*
 * Posts and cancels reminder notifications on one default-importance channel. Each is keyed by its
 * text as tag plus a fixed id, so showing the same text again replaces the earlier one, and
 * cancelReminder removes only the one with that text.
 */
package reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Reminder notifications: one per reminder text (its tag), so the detail screen can cancel the
 * one it shows.
 */
object ReminderNotifier {
    private const val CHANNEL_ID = "remind"
    private const val NOTIFICATION_ID = 1001

    fun show(context: Context, text: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again does no harm, so this runs on every show; below
            // API 26 there are no channels.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_popup_reminder)
            .setContentTitle("提醒")
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        manager.notify(text, NOTIFICATION_ID, notification)
    }

    fun cancelReminder(context: Context, text: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(text, NOTIFICATION_ID)
    }
}
