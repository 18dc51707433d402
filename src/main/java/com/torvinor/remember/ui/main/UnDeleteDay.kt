/*
 * Brings back a restored day's effects in order: it pushes the reminder, recreates the calendar
 * events, recalculates the record through DayCalculatorHelper, and refreshes both widgets. This
 * matches unArchiveDay apart from the recalculation step.
 */
package com.torvinor.remember.ui.main

import android.content.Context

import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.repository.entity.vo.DayVO

/**
 * 还原恢复日
 */
internal suspend fun DayVO.unDeleteDay(context: Context) {
    val day = this.entity
    AppReminderHelper.pushReminder(this)
    day.createCalendarEvents()
    DayCalculatorHelper.calculateAndSetRecord(this)
    refreshWidget4SingleDay(context)
    refreshWidget4RecentDay(context)
}
