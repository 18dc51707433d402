/*
 * Brings a day's calendar events in line with its reminder flag, logging through the service's TAG
 * when reminders are on.
 */
package com.torvinor.remember.service

import com.torvinor.lib_core.logd
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.repository.entity.po.DayDTO

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.refreshDayCalendar(item: DayDTO, service: SyncDataService) {
    // A null isremind counts as off, so events are only removed.
    if (item.isremind == true) {
        logd("本地修改日子 ${item.title} 添加日历事件", service.TAG)
        // Deleting first lets the new events replace the old ones.
        item.deleteCalendarEvents()
        item.createCalendarEvents()
    } else {
        item.deleteCalendarEvents()
    }
}
