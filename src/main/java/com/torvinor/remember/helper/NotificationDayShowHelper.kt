/*
 * Rebuilds one ongoing low-priority notification from scratch on each call. On an IO coroutine it
 * loads the config and the shown days, then resolves, sorts and trims them. It appends festivals,
 * formats one text line per item and posts the result under a fixed id, or cancels that id when
 * the list is empty.
 */
package com.torvinor.remember.helper

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getAutoLabel4Notification
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ui.splash.SplashAy
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The ongoing "days in the notification bar" notification: the days marked show_notification
 * (not deleted or archived), in the list's sort order and limited to showRecentDayOnNotificationNum
 * (0: no limit), then the first showRecentHolidayOnNotificationNum festivals. Nothing to show
 * removes it.
 */
object NotificationDayShowHelper {
    /**
     * Fixed so each refresh replaces the same notification and the cancel below removes it.
     */
    private const val NOTIFICATION_ID = 1001

    /**
     * Returns at once because each call launches its own coroutine, so overlapping calls may
     * finish in either order and the last notify wins.
     */
    fun forceRefresh() {
        CoroutineScope(Dispatchers.IO).launch {
            val context = AppData.context
            val config = RepositoryFactory.local().appRepository().appConfig
            // With a limit of 3 and five days, the first three sorted days remain, and null or 0
            // keeps them all. Festivals are added after the limit and are not counted against it.
            val days = RepositoryFactory.local().dayRepository().getList4DayShowList(UserCenter.getUid(), true)
                .map { DayVO(it).also { vo -> DayCalculatorHelper.resolveData(vo) } }
                .sortByCustom()
                .let { list -> (config.showRecentDayOnNotificationNum ?: 0).takeIf { it > 0 }?.let { list.take(it) } ?: list }
            val items = days + FestivalHelper.getFestivalList4Notification().first
            val manager = NotificationManagerCompat.from(context)
            if (items.isEmpty()) {
                manager.cancel(NOTIFICATION_ID)
                return@launch
            }
            // The blank check keeps a trailing two-space gap off items that have no label.
            val lines = items.map { day ->
                val label = day.getAutoLabel4Notification()
                "${day.entity.title}  ${day.getLeftDayMixInWidget()}" + if (label.isBlank()) "" else "  $label"
            }
            val open = PendingIntent.getActivity(
                context, 0, Intent(context, SplashAy::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(context, "Notification_Channel_ID_DAY_SHOW")
                .setSmallIcon(R.drawable.ic_reminder_grey_24)
                .setContentTitle(lines.first())
                .setContentText(lines.drop(1).joinToString("  ·  "))
                .setStyle(NotificationCompat.InboxStyle().also { style -> lines.forEach { style.addLine(it) } })
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(open)
                .build()
            // notify throws SecurityException when posting isn't permitted, and catching it keeps
            // the IO coroutine from failing.
            try {
                manager.notify(NOTIFICATION_ID, notification)
            } catch (e: SecurityException) {
                // Notifications are not allowed: nothing is shown.
            }
        }
    }
}
