/*
 * Shows the calendar-event initialization tip as a confirm dialog that is not cancelable. The text
 * is the tips string with the name from getCalendarActDisplayName, and the positive button runs
 * CalendarInitTipsConfirm.
 */
package com.torvinor.remember.ui.main

import com.torvinor.center.AppData
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showConfirmDialog

/**
 * 显示日历事件初始化提示弹框
 */
internal fun showCalendarInitTipsDialog(activity: MainAy) {
    val title =
        CalendarReminderUtils.getCalendarActDisplayName(AppData.getContext(), true)
    val content = activity.getString(
        R.string.module_calendar_init_events_tips,
        title
    )
    activity.showConfirmDialog(
        content = content,
        cancelable = false,
        onPositive = CalendarInitTipsConfirm(activity)
    )
}
