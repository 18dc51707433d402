/*
 * Date and Calendar helpers that count whole days from a moment to a midnight and compare moments
 * with today. "Before today" means earlier than today's midnight, and isAfterToday means at or
 * after tomorrow's midnight. withoutTime and its siblings change the receiver in place and return
 * it.
 */
package com.torvinor.lib_core

import java.util.Calendar
import java.util.Date

/**
 * 和指定日期（默认今天）相差的天数
 */
fun Date.diffDays(date: Date? = null): Long {
    val target = date?.time ?: Calendar
            .getInstance()
            .withoutTime()
            .time
            .time
    // Integer division truncates toward zero: 36 hours after midnight gives 1, and 12 hours before
    // midnight gives 0, not -1.
    return (time - target) / 1000 / 60 / 60 / 24
}

/**
 * 和今天相差的天数
 */
fun Calendar.diffDays(): Long {
    val target = Calendar
            .getInstance()
            .withoutTime()
            .time
            .time
    return (time.time - target) / 1000 / 60 / 60 / 24
}

fun Calendar.diffDays(targetCalendar: Calendar): Long {
    // Zeroes the time of targetCalendar in place, so the caller's calendar changes.
    return (time.time - targetCalendar.withoutTime().time.time) / 1000 / 60 / 60 / 24
}

/**
 * Date 是否是今天以前的日期
 */
fun Date.isBeforeToday(): Boolean =
        time < Calendar.getInstance().withoutTime().time.time

/**
 * Calendar 是否是今天以前的日期
 */
fun Calendar.isBeforeToday(): Boolean =
        this < Calendar.getInstance().withoutTime()

/**
 * Date 是否是今天以后的日期
 */
fun Date.isAfterToday(): Boolean =
        time >= Calendar.getInstance().withoutTime().apply { add(Calendar.DAY_OF_MONTH, 1) }.time.time

/**
 * Calendar 是否是今天或以后的日期
 */
fun Calendar.isEqualOrAfterToday(): Boolean =
        this >= Calendar.getInstance().withoutTime()

/**
 * Calendar 是否是现在或以后的时间
 */
fun Calendar.isEqualOrAfterNow(): Boolean =
        this.time >= Calendar.getInstance().time

/**
 * 清除时间保留日期
 */
fun Calendar.withoutTime(): Calendar {
    // HOUR_OF_DAY is set, so afternoon times also become midnight.
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
    return this
}

/**
 * 清除分秒保留小时
 */
fun Calendar.withoutMinute(): Calendar {
    // Example: 14:37:12.500 becomes 14:00:00.000.
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
    return this
}

/**
 * 清除秒保留分钟
 */
fun Calendar.withoutSecond(): Calendar {
    // Example: 14:37:12.500 becomes 14:37:00.000.
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
    return this
}
