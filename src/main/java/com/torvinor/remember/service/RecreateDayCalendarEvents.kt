/*
 * Creates a day's calendar events via createCalendarEvents, without deleting any existing ones
 * first.
 */
package com.torvinor.remember.service

import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.repository.entity.po.DayDTO

internal suspend fun recreateDayCalendarEvents(item: DayDTO) {
    item.createCalendarEvents()
}
