/*
 * Extension helpers for DayDTO that encrypt and decrypt its text fields in place, answer which
 * kind of recurrence end is set, and turn stored UTC strings into Calendars. Calendar getters fall
 * back to the current time when parsing yields null. The receiver-first and JvmName-renamed
 * functions only delegate to the extensions.
 */
package com.torvinor.repository.entity.po

import com.torvinor.repository.core.decryptBySimple
import com.torvinor.repository.core.encryptBySimple
import com.torvinor.ui.ktx.utcString2Date
import java.util.Calendar
import java.util.Date

/**
 * 加密解密字段
 */
fun DayDTO.encrypt() {
    // The fields are overwritten in place, so this must be undone by decrypt exactly once. A
    // second encrypt would wrap the text again.
    this.title = this.title.encryptBySimple()
    this.remark = this.remark.encryptBySimple()
}

fun DayDTO.decrypt() {
    this.title = this.title.decryptBySimple()
    this.remark = this.remark.decryptBySimple()
}

/**
 * 周期次数
 */
fun DayDTO.isHaveEndRecycleNum(): Boolean {
    // A count of 0 counts as no count set.
    return if (this.recycle_end_num != null && this.recycle_end_num != 0) {
        true
    } else {
        false
    }
}

/**
 * 周期结束时间
 */
fun DayDTO.isHaveEndRecycleDate(): Boolean {
    // A non-zero end count takes precedence, so an end date counts only when no count is set.
    return if (this.recycle_end_num != null && this.recycle_end_num != 0) {
        false
    } else {
        this.recycle_end_date.isNullOrBlank().not()
    }
}

/**
 * 清单时间
 */
val DayDTO.targetCalendar: Calendar
    get() {
        val calendar = Calendar.getInstance()
        // When parsing gives null, the calendar is set to the current time instead.
        val date = (target_time ?: "").utcString2Date()
        calendar.time = date ?: Date()
        return calendar
    }

/**
 * 清单结束时间
 */
val DayDTO.endCalendar: Calendar
    get() {
        val calendar = Calendar.getInstance()
        val date = (end_time ?: "").utcString2Date()
        calendar.time = date ?: Date()
        return calendar
    }

/**
 * 周期结束时间
 */
val DayDTO.recycleEndCalendar: Calendar
    get() {
        val calendar = Calendar.getInstance()
        val date = (recycle_end_date ?: "").utcString2Date()
        calendar.time = date ?: Date()
        return calendar
    }

/**
 * 是否有封面
 */
fun DayDTO.haveCover(): Boolean {
    return this.cover_url.isNullOrBlank().not()
}

/**
 * 是否有背景图片
 */
fun DayDTO.haveBackground(): Boolean {
    return this.background_url.isNullOrBlank().not()
}

/**
 *
 * 设置提示时间
 */
fun DayDTO.addReminderTime(calendar: Calendar): Calendar {
    // Only a true isremind changes the calendar, and the passed calendar is mutated and returned.
    // A missing time uses 08:00; "09:30" sets hour 9 and minute 30. A string lacking a colon or
    // digits throws.
    if (this.isremind == true) {
        val timeStr = this.reminder_time ?: "08:00"
        val hour = timeStr.split(":")[0].toInt()
        val min = timeStr.split(":")[1].toInt()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
    }
    return calendar
}

/**
 * Function forms of targetCalendar / recycleEndCalendar for callers that write day.getTargetCalendar()
 * or getTargetCalendar(day); their own JVM names keep them apart from the property getters.
 */
@JvmName("targetCalendarOf")
fun DayDTO.getTargetCalendar(): Calendar = targetCalendar

@JvmName("targetCalendarOfDay")
fun getTargetCalendar(day: DayDTO): Calendar = day.targetCalendar

@JvmName("recycleEndCalendarOf")
fun DayDTO.getRecycleEndCalendar(): Calendar = recycleEndCalendar

@JvmName("recycleEndCalendarOfDay")
fun getRecycleEndCalendar(day: DayDTO): Calendar = day.recycleEndCalendar

/** Receiver-first forms of isHaveEndRecycleNum / isHaveEndRecycleDate / addReminderTime, for callers that write f(day, …). */
@JvmName("isHaveEndRecycleNumOfDay")
fun isHaveEndRecycleNum(day: DayDTO): Boolean = day.isHaveEndRecycleNum()

@JvmName("isHaveEndRecycleDateOfDay")
fun isHaveEndRecycleDate(day: DayDTO): Boolean = day.isHaveEndRecycleDate()

@JvmName("addReminderTimeOfDay")
fun addReminderTime(day: DayDTO, calendar: Calendar): Calendar = day.addReminderTime(calendar)
