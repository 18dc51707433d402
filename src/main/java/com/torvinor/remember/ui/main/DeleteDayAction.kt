/*
 * Clears a deleted day's side effects: removes its reminder and calendar events, drops its
 * calculator record, then refreshes both home widgets.
 */
package com.torvinor.remember.ui.main

import android.content.Context

import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.repository.entity.vo.DayVO

internal suspend fun deleteDayAction(day: DayVO, context: Context) {
    AppReminderHelper.removeReminder(day.entity)
    deleteCalendarEvents(day.entity)
    // Unlike archiving, the day's record in DayCalculatorHelper is also removed here.
    DayCalculatorHelper.removeRecord(day)

    context.refreshWidget4SingleDay()
    context.refreshWidget4RecentDay()
}
