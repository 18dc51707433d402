/*
 * Removes a day's calendar events through its deleteCalendarEvents extension.
 */
package com.torvinor.remember.service

import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.repository.entity.po.DayDTO

internal fun deleteDayCalendarEvents(item: DayDTO) {
    item.deleteCalendarEvents()
}
