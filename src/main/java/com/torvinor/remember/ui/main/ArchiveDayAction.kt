/*
 * Undoes an archived day's side effects: cancels its reminder and deletes its calendar events,
 * then refreshes the single-day and recent-day widgets so they reflect the change.
 */
package com.torvinor.remember.ui.main

import android.content.Context

import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.repository.entity.vo.DayVO

internal suspend fun archiveDayAction(day: DayVO, context: Context) {
    AppReminderHelper.removeReminder(day.entity)
    deleteCalendarEvents(day.entity)
    context.refreshWidget4SingleDay()
    context.refreshWidget4RecentDay()
}
