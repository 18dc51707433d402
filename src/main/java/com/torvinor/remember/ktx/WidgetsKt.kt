/*
 * Asks the app's home-screen widget providers to redraw by sending each one an explicit broadcast
 * Intent, with its component set to that provider's class. refreshAllWidgets sends a custom action
 * to ten providers, but sends it to the three day-scale ones (365-day grid, month calendar, lunar
 * calendar) only when forced or when today's date string differs from the one stored in
 * widgetRecordDate. checkRecordDate reads and updates that top-level string.
 * forceRefreshAllWidgets sends the standard update action to the same ten providers with no date
 * check. The smaller functions target one or two providers each.
 */
package com.torvinor.remember.ktx

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.widgets.calendar.MonthCalendarWidget
import com.torvinor.remember.widgets.calendar_lunar.LunarCalendarWidget
import com.torvinor.remember.widgets.datetime.DateTimeWidget
import com.torvinor.remember.widgets.day365.Day365Widget
import com.torvinor.remember.widgets.festival.RecentFestivalWidget
import com.torvinor.remember.widgets.life.LifeProcessBarWidget
import com.torvinor.remember.widgets.list_medium.ListMediumWidget
import com.torvinor.remember.widgets.list_simple.ListSimpleWidget
import com.torvinor.remember.widgets.recent_day.RecentDayWidget
import com.torvinor.remember.widgets.single.SingleDayWidget
import com.torvinor.ui.ktx.date2UtcString
import java.util.Calendar
import kotlin.text.isBlank

/**
 * Shared, in-memory record of the last day the day-scale widgets were refreshed. It starts empty,
 * so the first unforced refreshAllWidgets call in each process always refreshes them. Nothing here
 * persists it, so a process restart starts it empty again.
 */
var widgetRecordDate: String = ""

/// 每日刷新一次
private fun checkRecordDate(forceRefresh: Boolean, refresh: () -> Unit) {
    // The forced path runs refresh without storing today's date. For example, a forced call
    // followed by an unforced one on the same day, with the record still blank, refreshes twice.
    if (forceRefresh) {
        refresh.invoke()
    } else {
        // The string form of today's date is the key. Two calls get equal strings only when
        // date2UtcString gives the same text for both truncated dates.
        val today = Calendar.getInstance().withoutTime().time
        val todayString = today.date2UtcString()
        // The date is stored before refresh runs. If a send inside refresh throws, the day still
        // counts as done, and the next unforced call that day skips the group. Example: the stored
        // value holds yesterday's string, so today's differs and the group fires once; a second
        // call today compares equal and does nothing.
        if (widgetRecordDate.isBlank() || todayString != widgetRecordDate) {
            widgetRecordDate = todayString
            refresh.invoke()
        }
    }
}

/// 倒数日刷新
fun Context.refreshAllWidgets(forceRefresh: Boolean = false) {
    // One try covers every send. An exception from any send skips all the sends after it and is
    // swallowed, so the caller gets no sign that some widgets were not asked to refresh.
    try {
        // 刷新单日倒数
        Intent().apply {
            // Setting component makes the broadcast explicit, so only the named provider class in
            // this app receives it. These first seven sends happen on every call, whatever the
            // date.
            action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
            component = ComponentName(this@refreshAllWidgets, SingleDayWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新列表小组件
        Intent().apply {
            action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
            component = ComponentName(this@refreshAllWidgets, ListSimpleWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新列表中组件
        Intent().apply {
            action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
            component = ComponentName(this@refreshAllWidgets, ListMediumWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新人生进度条组件
        Intent().apply {
            action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
            component = ComponentName(this@refreshAllWidgets, LifeProcessBarWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新时间的时钟组件
        Intent().apply {
            action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
            component = ComponentName(this@refreshAllWidgets, DateTimeWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新节日
        Intent().apply {
            action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
            component = ComponentName(this@refreshAllWidgets, RecentFestivalWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新最近的日期
        Intent().apply {
            action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
            component = ComponentName(this@refreshAllWidgets, RecentDayWidget::class.java)
            sendBroadcast(this)
        }
        // Only these three providers are gated by the once-per-day check; the block runs either
        // immediately or not at all.
        checkRecordDate(forceRefresh) {
            // 刷新 365 天格子组件
            Intent().apply {
                action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
                component = ComponentName(this@refreshAllWidgets, Day365Widget::class.java)
                sendBroadcast(this)
            }
            // 刷新月历
            Intent().apply {
                action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
                component = ComponentName(this@refreshAllWidgets, MonthCalendarWidget::class.java)
                sendBroadcast(this)
            }
            // 刷新农历
            Intent().apply {
                action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
                component = ComponentName(this@refreshAllWidgets, LunarCalendarWidget::class.java)
                sendBroadcast(this)
            }
        }
    } catch (ignore: Exception) {

    }
}

/**
 * Sends the standard AppWidgetManager update action to the same ten providers, including the
 * day-scale ones, every time. It neither reads nor writes widgetRecordDate, so a later unforced
 * refreshAllWidgets on a new day still fires its gated group.
 */
fun Context.forceRefreshAllWidgets() {
    try {
        // 刷新单日倒数
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, SingleDayWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新列表小组件
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, ListSimpleWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新列表中组件
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, ListMediumWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新人生进度条组件
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, LifeProcessBarWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新时间的时钟组件
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, DateTimeWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新节日
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, RecentFestivalWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新最近的日期
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, RecentDayWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新 365 天格子组件
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, Day365Widget::class.java)
            sendBroadcast(this)
        }
        // 刷新月历
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, MonthCalendarWidget::class.java)
            sendBroadcast(this)
        }
        // 刷新农历
        Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(this@forceRefreshAllWidgets, LunarCalendarWidget::class.java)
            sendBroadcast(this)
        }
    } catch (ignore: Exception) {

    }
}

fun Context.refreshWidget4SingleDay() {
    // The Intent(context, class) constructor sets the component directly, which gives the same
    // explicit targeting as the ComponentName form used elsewhere. Unlike the bulk functions, no
    // try surrounds this send, so exceptions reach the caller.
    Intent(this, SingleDayWidget::class.java).apply {
        this.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        sendBroadcast(this)
    }
}

/**
 * Targets the two list providers in turn; if the first send throws, the second is never sent.
 */
fun Context.sendBroadcast2ListWidget() {
    Intent().apply {
        this.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        component = ComponentName(this@sendBroadcast2ListWidget, ListSimpleWidget::class.java)
        sendBroadcast(this)
    }
    Intent().apply {
        this.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        component = ComponentName(this@sendBroadcast2ListWidget, ListMediumWidget::class.java)
        sendBroadcast(this)
    }
}

/// 刷新月历布局
fun Context.refreshWidget4SimpleCalendar() {
    // Sends the RESET_MONTH action string, not the update action, to both calendar providers. It
    // does not touch widgetRecordDate, so the daily gate in refreshAllWidgets is unaffected.
    Intent(this, MonthCalendarWidget::class.java).apply {
        this.action = "com.example.android.monthcalendarwidget.action.RESET_MONTH"
        sendBroadcast(this)
    }
    Intent(this, LunarCalendarWidget::class.java).apply {
        this.action = "com.example.android.monthcalendarwidget.action.RESET_MONTH"
        sendBroadcast(this)
    }
}

/**
 * Single-provider update for the festival widget, sent with the standard update action.
 */
fun Context.refreshWidget4Festival() {
    Intent(this, RecentFestivalWidget::class.java).apply {
        this.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        sendBroadcast(this)
    }
}

fun Context.refreshWidget4RecentDay() {
    Intent(this, RecentDayWidget::class.java).apply {
        this.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        sendBroadcast(this)
    }
}

// Java-style twins (receiver as first argument) of the three above, for the callers written that way.
@JvmName("refreshWidget4SingleDayOf") fun refreshWidget4SingleDay(context: Context) = context.refreshWidget4SingleDay()
/**
 * The distinct JvmName values are needed. On the JVM an extension takes its receiver as the first
 * parameter, so each twin would otherwise compile to the same static signature as its extension
 * and clash.
 */
@JvmName("sendBroadcast2ListWidgetOf") fun sendBroadcast2ListWidget(context: Context) = context.sendBroadcast2ListWidget()
@JvmName("refreshWidget4RecentDayOf") fun refreshWidget4RecentDay(context: Context) = context.refreshWidget4RecentDay()

/**
 * Updates the 365-day grid at once, bypassing the once-per-day gate that refreshAllWidgets applies
 * to this provider.
 */
fun Context.refreshWidget4Day365() {
    Intent(this, Day365Widget::class.java).apply {
        this.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        sendBroadcast(this)
    }
}

/**
 * Standard update broadcast aimed only at the life-progress-bar provider.
 */
fun Context.refreshWidget4DayLifeProgress() {
    Intent(this, LifeProcessBarWidget::class.java).apply {
        this.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        sendBroadcast(this)
    }
}
