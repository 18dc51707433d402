/*
 * Turns a fired reminder alarm into a notification built from the title and message extras that
 * AppReminderHelper put in the intent. Because the notification id comes from the day's Uri, a
 * later reminder for the same day replaces its earlier notification.
 */
package com.torvinor.remember.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.torvinor.remember.R
import com.torvinor.remember.ui.splash.SplashAy
import com.torvinor.repository.repository.RepositoryFactory
import android.app.PendingIntent

/**
 * Delivers one in-app reminder scheduled by [AppReminderHelper] on the reminder channel (remind
 * way 0 "alarm" adds the alarm sound), then schedules the next reminders.
 */
class AppReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any value other than 0, including null, gives a reminder without the alarm sound.
        val asAlarm = RepositoryFactory.local().appRepository().appConfig.appRemindWay == 0
        // Every reminder uses the same request code and intent, so all notifications share one
        // PendingIntent.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, SplashAy::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, "Notification_Channel_Reminder")
            .setSmallIcon(R.drawable.ic_reminder_grey_24)
            .setContentTitle(intent.getStringExtra(AppReminderHelper.EXTRA_TITLE))
            .setContentText(intent.getStringExtra(AppReminderHelper.EXTRA_MSG))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(if (asAlarm) NotificationCompat.CATEGORY_ALARM else NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(open)
            .setAutoCancel(true)
            .apply { if (asAlarm) setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)) }
            .build()
        try {
            // Null data gives id 0, since hashCode of null is 0.
            NotificationManagerCompat.from(context).notify(intent.data.hashCode(), notification)
        } catch (e: SecurityException) {
            // Notifications are not allowed: the reminder is dropped.
        }
        // Rebuilds every alarm, not only this day's, even when notify was refused. The moment that
        // just fired is no longer after now, so nextReminder skips it.
        AppReminderHelper.refreshAppReminderList()
    }
}
