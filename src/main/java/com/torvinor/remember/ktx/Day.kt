/*
 * Extension helpers for the Day module. They render a Calendar as Gregorian or lunar display text,
 * pick the wording of a day-count prefix, and clamp a calendar's day-of-month for yearly or
 * monthly repeats. They also work out a DayVO's remaining days, hours, minutes and seconds. Every
 * lunar formatter calls toLunar inside a try and returns "" on any exception. The prefix helpers
 * read dayPrefixSimplify from the local app config on every call, and the repeat checks change the
 * receiver calendar in place.
 */
package com.torvinor.remember.ktx

import android.content.Context
import com.torvinor.center.AppData
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.addReminderTime
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.formatDate
import java.util.Calendar
import java.util.Date

/**
 * 本文件 Day 相关的辅助方法都写这个
 */



/**
 * 获取 日期 字符串
 */
fun Calendar.getSunDateStr(): String {
    // The three resource strings are placed between the yyyy, MM and dd fields of the pattern, so
    // the separators follow the app's string resources; " E" adds the weekday after the date.
    val mContext = AppData.getContext()
    val yearDate = mContext.getString(R.string.format_year_date)
    val monthDate = mContext.getString(R.string.format_month_date)
    val dayDate = mContext.getString(R.string.format_day_date)
    return time.time.formatDate(
        "yyyy${yearDate}MM${monthDate}dd${dayDate} E"
    )
}

/**
 * 获取农历日期字符串
 * xxxx年腊月廿二(1.21) Tue
 */
fun Calendar.getLunarDateStr(): String {
    // Any failure in the lunar conversion or formatting is caught here, and the caller gets an
    // empty string instead of an exception.
    return try {
        // Calendar.MONTH is zero-based, so adding one gives the 1–12 month in the bracketed
        // Gregorian part; for example, January 21 becomes "(1.21)".
        val month = get(Calendar.MONTH) + 1
        val day = get(Calendar.DAY_OF_MONTH)
        val lunar = toLunar()
        val year = lunar.yearInChinese
        val lunarMonth = lunar.monthInChinese
        val lunarDay = lunar.dayInChinese
        "${year}年${lunarMonth}月${lunarDay}(${month}.${day}) ${time.time.formatDate("E")}"
    } catch (e: Exception) {
        ""
    }
}

/**
 * 获取农历日期字符串
 * xxxx年腊月廿二(1.21) 无 week
 */
fun Calendar.getLunarDateWithoutWeekStr(): String {
    return try {
        val month = get(Calendar.MONTH) + 1
        val day = get(Calendar.DAY_OF_MONTH)
        val lunar = toLunar()
        val year = lunar.yearInChinese
        val lunarMonth = lunar.monthInChinese
        val lunarDay = lunar.dayInChinese
        "${year}年${lunarMonth}月${lunarDay}(${month}.${day})"
    } catch (e: Exception) {
        ""
    }
}

/**
 * 获取农历日期字符串 v2
 * xxxx甲辰龙年腊月廿二 Tue
 */
fun Calendar.getLunarDateStrV2(): String {
    return try {
        val lunar = toLunar()
        val year = lunar.yearInChinese
        // The year's stem-branch name and zodiac animal are joined directly, and the template then
        // adds 年.
        val yearGanZhiShengXiao = lunar.yearInGanZhi + lunar.yearShengXiao
        val lunarMonth = lunar.monthInChinese
        val lunarDay = lunar.dayInChinese
        "$year${yearGanZhiShengXiao}年${lunarMonth}月$lunarDay ${time.time.formatDate("E")}"
    } catch (e: Exception) {
        ""
    }
}

/**
 * 获取农历日期字符串 v3
 * 甲辰龙年 腊月廿二
 */
fun Calendar.getLunarDateStrV3(): String {
    return try {
        val lunar = toLunar()
        val yearGanZhiShengXiao = lunar.yearInGanZhi + lunar.yearShengXiao
        val lunarMonth = lunar.monthInChinese
        val lunarDay = lunar.dayInChinese
        "${yearGanZhiShengXiao}年 ${lunarMonth}月$lunarDay"
    } catch (e: Exception) {
        ""
    }
}

/**
 * 获取农历日期字符串 v4
 * 甲辰龙年 腊月
 */
fun Calendar.getLunarDateStrV4(): String {
    return try {
        val lunar = toLunar()
        val yearGanZhiShengXiao = lunar.yearInGanZhi + lunar.yearShengXiao
        val lunarMonth = lunar.monthInChinese
        "${yearGanZhiShengXiao}年 ${lunarMonth}月"
    } catch (e: Exception) {
        ""
    }
}

/**
 * 获取公历和农历拼接的字符串显示
 */
fun Calendar.getSunWithLunarDateStr(): String {
    return try {
        // The Gregorian part uses a fixed yyyy/MM/dd pattern and comes before the lunar part and
        // the weekday.
        val sunDate = time.time.formatDate("yyyy/MM/dd")
        val lunar = toLunar()
        val yearGanZhiShengXiao = lunar.yearInGanZhi + lunar.yearShengXiao
        val lunarMonth = lunar.monthInChinese
        val lunarDay = lunar.dayInChinese

        "$sunDate ${yearGanZhiShengXiao}年${lunarMonth}月$lunarDay ${time.time.formatDate("E")}"
    } catch (e: Exception) {
        ""
    }
}

/**
 * 根据是否农历获取目标日期字符串
 * @receiver DayDTO
 * @param targetCalendar Calendar
 */
fun DayDTO.getTargetDateStr(targetCalendar: Calendar): String {
    // islunar chooses the lunar form with weekday; otherwise the Gregorian form from resources is
    // used.
    return if (islunar) targetCalendar.getLunarDateStr() else targetCalendar.getSunDateStr()
}

/**
 * 获取日程设定显示的时间的公历和农历字符串
 */
fun getSwitchDateStr(calendar: Calendar): String {
    // The two forms are joined with a comma. If the lunar conversion fails, the result ends in a
    // bare comma.
    return calendar.getSunDateStr() + "," + calendar.getLunarDateStr()
}

/** Receiver form of getSwitchDateStr(calendar). */
@JvmName("switchDateStrOf")
fun Calendar.getSwitchDateStr(): String = getSwitchDateStr(this)

/** Copy of this calendar. */
fun Calendar.cloneV2(): Calendar = clone() as Calendar

/** Year field of this calendar, as property and as get/set functions. */
val Calendar.year: Int get() = get(Calendar.YEAR)

/**
 * The JVM name is needed because the year property's getter would otherwise compile to the same
 * getYear(Calendar) signature.
 */
@JvmName("yearOf")
fun Calendar.getYear(): Int = get(Calendar.YEAR)

/**
 * This changes the receiver; use cloneV2 first if the original must stay as it is.
 */
fun Calendar.setYear(year: Int) = set(Calendar.YEAR, year)

/**
 * 获取编辑时的 日期 前缀
 * @receiver Context
 * @param diffDays Long
 * @return String
 */
fun Context.getDifferDayPrefix(diffDays: Long, isPeriod: Boolean = false): String {
    // A null config value counts as not simplified. isPeriod takes priority over the sign. A
    // positive diffDays gives the "left" prefix, or "" when simplified; a negative one gives "more
    // than"; zero gives "".
    val simplify = RepositoryFactory.local().appRepository().appConfig.dayPrefixSimplify ?: false
    return if (isPeriod) {
        getString(R.string.day_prefix_period)
    } else {
        if (diffDays > 0) {
            if (simplify) "" else getString(R.string.day_prefix_left_day)
        } else if (diffDays < 0) {
            getString(R.string.day_prefix_more_than_day)
        } else {
            ""
        }
    }
}

/**
 * 获取编辑时的 日期 前缀
 * @receiver Context
 * @param startDate Calendar
 * @param endDate Calendar
 * @return String
 */
fun Context.getDifferDayPrefix(startDate: Calendar, endDate: Calendar, isPeriod: Boolean = false): String {
    val simplify = RepositoryFactory.local().appRepository().appConfig.dayPrefixSimplify ?: false
    return if (isPeriod) {
        getString(R.string.day_prefix_period)
    } else {
        // Calendars are compared through compareTo, so the full instant counts, including time of
        // day. Equal instants give "".
        if (endDate > startDate) {
            if (simplify) "" else getString(R.string.day_prefix_left_day)
        } else if (endDate < startDate) {
            getString(R.string.day_prefix_more_than_day)
        } else {
            ""
        }
    }
}

/** Context-first forms of getDifferDayPrefix, for callers that write getDifferDayPrefix(context, …). */
@JvmName("differDayPrefixOf")
fun getDifferDayPrefix(context: Context, diffDays: Long, isPeriod: Boolean = false): String =
    context.getDifferDayPrefix(diffDays, isPeriod)

/**
 * Both context-first overloads share the JVM name differDayPrefixOf; this is allowed because their
 * parameter lists differ.
 */
@JvmName("differDayPrefixOf")
fun getDifferDayPrefix(context: Context, startDate: Calendar, endDate: Calendar, isPeriod: Boolean = false): String =
    context.getDifferDayPrefix(startDate, endDate, isPeriod)

/**
 * 获取编辑时的 日期 前缀
 * @receiver Context
 * @param startDate Date
 * @param endDate Date
 * @return String
 */
fun Context.getDifferDayPrefix(startDate: Date, endDate: Date, isPeriod: Boolean = false): String {
    // This follows the same rules as the Calendar overload, but uses Date ordering to decide which
    // prefix applies.
    val simplify = RepositoryFactory.local().appRepository().appConfig.dayPrefixSimplify ?: false
    return if (isPeriod) {
        getString(R.string.day_prefix_period)
    } else {
        if (endDate > startDate) {
            if (simplify) {
                ""
            } else {
                getString(R.string.day_prefix_left_day)
            }
        } else if (endDate < startDate) {
            getString(R.string.day_prefix_more_than_day)
        } else {
            ""
        }
    }
}

/**
 * 顺延 到 目标日期
 * 日期溢出到下个月时，回到上个月并取该月的最后有效日期
 * @receiver Calendar
 * @param targetDay Int
 */
fun Calendar.checkSolarCalendarLastDay4YearRepeat(targetDay: Int) {
    // A mismatch means an earlier set pushed the date into the next month. For example, target 29
    // in a non-leap February gives March 1. Stepping back one month gives February 1, the maximum
    // day is 28, so the result is February 28.
    if (targetDay != get(Calendar.DAY_OF_MONTH)) {
        add(Calendar.MONTH, -1)
        val maxDay = getActualMaximum(Calendar.DAY_OF_MONTH)
        if (maxDay < targetDay) {
            set(Calendar.DAY_OF_MONTH, maxDay)
        } else {
            set(Calendar.DAY_OF_MONTH, targetDay)
        }
    }
}

/** Calendar-first forms of the two solar repeat checks, for callers that write f(calendar, day). */
@JvmName("checkSolarCalendarLastDay4YearRepeatOf")
fun checkSolarCalendarLastDay4YearRepeat(calendar: Calendar, targetDay: Int) = calendar.checkSolarCalendarLastDay4YearRepeat(targetDay)

@JvmName("checkSolarCalendarLastDay4MonthRepeatOf")
fun checkSolarCalendarLastDay4MonthRepeat(calendar: Calendar, targetDay: Int) = calendar.checkSolarCalendarLastDay4MonthRepeat(targetDay)

/**
 * 农历不用顺延，跳回到上一个有效的日期
 * @receiver Calendar
 * @param dayIndex Int
 */
fun Calendar.checkLunarCalendarLastDay4YearRepeat(dayIndex: Int) {
    // The time is stripped before converting, and the receiver's lunar day is compared with
    // dayIndex. On a mismatch the date moves back only one day, which covers, for example, a
    // requested 30th that landed on the 1st after a 29-day lunar month.
    val targetDay = withoutTime().time.toLunar().day
    if (dayIndex != targetDay) {
        add(Calendar.DATE, -1)
    }
}

/**
 * 检查当前的日期 每月重复
 * @receiver Calendar
 * @param targetDay Int
 */
fun Calendar.checkSolarCalendarLastDay4MonthRepeat(targetDay: Int) {
    // The target is clamped to the current month's length without checking for overflow first; for
    // example, target 31 in April sets April 30.
    val maxDay = getActualMaximum(Calendar.DAY_OF_MONTH)
    if (maxDay < targetDay) {
        set(Calendar.DAY_OF_MONTH, maxDay)
    } else {
        set(Calendar.DAY_OF_MONTH, targetDay)
    }

}


/**
 * 计算相差的天、时、分、秒；开启提醒时计入提醒时间，时段类型从开始日期算起
 */
fun DayVO.getDifferDaysHorMinSec(): DayVO.DayWithDayHorMinSecVO {
    // now is taken once, so a reminder-less non-period count and a reminder non-period count both
    // measure from the same moment of the call.
    return entity.run {
        val now = Calendar.getInstance().time
        // isremind is nullable, so only an explicit true applies the reminder time. The end date
        // gets the reminder time added to a copy, so the calculator's own calendar is not passed
        // in.
        if (entity.isremind == true) {
            val targeTime = entity.addReminderTime(calculator.endDate.cloneV2()).time
            // A period counts from its start (with reminder time) to its end and does not depend
            // on the current time; other types count from now.
            if (isPeriod()) {
                CalendarHelper.getDifferDaysHorMinSec(
                    entity.addReminderTime(calculator.startDate.cloneV2()).time,
                    targeTime
                )
            } else {
                CalendarHelper.getDifferDaysHorMinSec(now, targeTime)
            }

        } else {
            // Without a reminder, the raw calculator dates are used: start to end for a period,
            // now to end otherwise.
            CalendarHelper.getDifferDaysHorMinSec(if (isPeriod()) calculator.startDate.time else now, calculator.endDate.time)
        }
    }
}

/**
 * 合并日期单位的修改展示字符串
 */
@get:JvmName("dayUnitStrListValue")
val dayUnitStrList: ArrayList<String> get() = getDayUnitStrList()

@Suppress("ReplaceArrayOfWithLiteral")
fun getDayUnitStrList(): ArrayList<String> {
    // Builds a new list of nine labels on every call, including every read of dayUnitStrList. They
    // are grouped by largest unit: year, then month, week, day, and finally
    // day-hour-minute-second.
    return arrayListOf(
        AppData.getContext().getString(R.string.module_day_modify_left_time_format_year_month_day),
        AppData.getContext().getString(R.string.module_day_modify_left_time_format_year_month),
        AppData.getContext().getString(R.string.module_day_modify_left_time_format_year),

        AppData.getContext().getString(R.string.module_day_modify_left_time_format_month_week_day),
        AppData.getContext().getString(R.string.module_day_modify_left_time_format_month),

        AppData.getContext().getString(R.string.module_day_modify_left_time_format_week_day),
        AppData.getContext().getString(R.string.module_day_modify_left_time_format_week),

        AppData.getContext().getString(R.string.module_day_modify_left_time_format_day),

        AppData.getContext().getString(R.string.module_day_modify_left_time_format_day_hor_min_sec)
    )
}
