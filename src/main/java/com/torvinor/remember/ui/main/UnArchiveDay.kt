/*
 * Brings back an unarchived day's side effects. It pushes its app reminder again, recreates its
 * calendar events, and then refreshes the single-day and recent-day widgets with the given
 * context.
 */
package com.torvinor.remember.ui.main

import android.content.Context

import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.repository.entity.vo.DayVO

/**
 * 取消归档
 */
internal suspend fun DayVO.unArchiveDay(context: Context) {
    val day = entity
    AppReminderHelper.pushReminder(this)
    day.createCalendarEvents()
    refreshWidget4SingleDay(context)
    refreshWidget4RecentDay(context)
}
