package com.torvinor.remember.ktx

import android.content.Context
import com.torvinor.center.AppData
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.diffDays
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.addReminderTime
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.utcString2Date
import java.util.Calendar
import kotlin.math.abs

/**
 * Repository handle created once when the file's top-level state initialises; only
 * getLeftDay2LeftInApp reads it, for positiveNumDayCountFirstDay, while the label functions fetch
 * the repository again on each call.
 */
private val localAppRepo: LocalAppRepository = RepositoryFactory.local().appRepository()

/**
 * Picks which date string to show. If either calculator string is blank it returns startDateStr,
 * which may itself be blank. A non-period day always shows endDateStr. A period day shows both
 * dates on two lines when twoLineShow is set. Otherwise it shows the start while today is still
 * before startDate and the end from then on.
 */
fun DayVO.getTargetDateStr(twoLineShow: Boolean = false): String {
    val today = Calendar.getInstance().withoutTime()
    return if (calculator.startDateStr.isBlank() || calculator.endDateStr.isBlank()) {
        calculator.startDateStr
    } else {
        if (isPeriod()) {
            if (twoLineShow) {
                "${calculator.startDateStr}\n${calculator.endDateStr}"
            } else {
                // Compares instants. The start string is kept only while today's withoutTime value
                // is strictly earlier than startDate; equal instants switch to the end string.
                if (today.time < calculator.startDate.time) {
                    calculator.startDateStr
                } else {
                    calculator.endDateStr
                }
            }
        } else {
            calculator.endDateStr
        }
    }
}

/**
 * Maps type 1, 2 and 3 to their own resources. Every other value, including 0, falls back to the
 * same festival text as type 1. getAutoLabels only calls this when type is not 0.
 */
fun DayVO.getTypeTag(context: Context): String {
    return when (type) {
        1 -> {
            context.getString(R.string.module_main_day_festival)
        }

        2 -> {
            context.getString(R.string.module_main_day_festival_official)
        }

        3 -> {
            context.getString(R.string.module_days_solar_terms)
        }

        else -> context.getString(R.string.module_main_day_festival)
    }
}

/**
 * Builds the unsigned total-difference text, with no direction prefix, from
 * calculator.totalDifferDays and totalDiff4YMD. Branches are tested in order, so DAY_HOR_MIN_SEC
 * wins first. Any other format with a zero day total then takes the DAY branch and shows the today
 * text. A null format is treated like YEAR_MONTH_DAY. A format code that matches no branch returns
 * an empty string.
 */
fun DayVO.getTotalDifferDaysStrV2(): String {
    val context = AppData.context
    var str = ""
    val entity = entity
    val totalDifferDays = calculator.totalDifferDays
    val leftDayFormat = entity.left_day_format
    when {
        leftDayFormat == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code -> {
            // The target instant is startDate with the entity's reminder time added.
            // CalendarHelper splits its distance to the current time into day, hour, minute and
            // second parts.
            val targetDate = entity.addReminderTime(calculator.startDate).time
            val nowDate = Calendar.getInstance().time
            val reDataVo = CalendarHelper.getDifferDaysHorMinSec(targetDate, nowDate)
            val differUnitDay = reDataVo.day
            val differUnitMinSec = reDataVo.min
            val differUnitHor = reDataVo.hor
            val differUnitSec = reDataVo.sec
            // Leading zero units are dropped. Days appear only when above zero, hours when hours
            // or days are nonzero, minutes when any larger unit is nonzero, and seconds always
            // appear. Hours, minutes and seconds are padded to two digits. For example, 0 d 0 h 5
            // m 3 s gives "05 <minute> 03 <second>".
            if (differUnitDay > 0L) {
                str =
                    str.addTotalDaysStr(context, differUnitDay, CalendarHelper.getDayUnitRes(differUnitDay))
            }
            if (differUnitHor > 0 || differUnitDay > 0) {
                str = str.addTotalDaysStr(
                    context,
                    differUnitHor,
                    R.string.module_num_format_hour_singular,
                    differUnitDay > 0,
                    true
                )
            }
            if (differUnitMinSec > 0 || differUnitHor > 0 || differUnitDay > 0) {
                str = str.addTotalDaysStr(
                    context,
                    differUnitMinSec,
                    R.string.module_num_format_minute_singular,
                    differUnitDay > 0 || differUnitHor > 0,
                    true
                )
            }
            str = str.addTotalDaysStr(
                context,
                differUnitSec,
                R.string.module_num_format_second_singular,
                differUnitDay > 0 || differUnitHor > 0 || differUnitMinSec > 0,
                true
            )
        }

        // The zero-day text reads "<today><unit>" with no space, and so does a total of exactly 1.
        // Any other total reads "N <unit>". The shown number is the absolute value, but the unit
        // resource is chosen from the signed total, so -3 gives "3" followed by getDayUnitRes(-3).
        leftDayFormat == LEFT_DAY_UNIT.DAY.code || totalDifferDays == 0L -> {
            val targetDateText =
                if (totalDifferDays == 0L) context.getString(R.string.today) else abs(totalDifferDays).toString()
            val dayUnitStringRes = CalendarHelper.getDayUnitRes(totalDifferDays)
            str += if (totalDifferDays != 1L && totalDifferDays != 0L) {
                "$targetDateText ${context.getString(dayUnitStringRes)}"
            } else {
                "$targetDateText${context.getString(dayUnitStringRes)}"
            }
        }

        leftDayFormat == null || leftDayFormat == LEFT_DAY_UNIT.YEAR_MONTH_DAY.code -> {
            // Destructures the first three components of totalDiff4YMD as years, months and days.
            val (yearTotalUnit, monthTotalUnit, allDayUnit) = totalDiff4YMD
            if (yearTotalUnit > 0) {
                str = str.addTotalDaysStr(
                    context,
                    yearTotalUnit,
                    CalendarHelper.getYearUnitRes(yearTotalUnit)
                )
            }
            if (monthTotalUnit > 0) {
                //需要添加间隔符
                str =
                    str.addTotalDaysStr(
                        context,
                        monthTotalUnit,
                        CalendarHelper.getMonthUnitRes(monthTotalUnit),
                        yearTotalUnit > 0
                    )
            }
            // Days are shown when years and months are both zero, which can give "0 <day>", or
            // whenever days are above zero. For example, (1, 0, 5) gives "1 <year> 5 <day>".
            if (yearTotalUnit == 0L && monthTotalUnit == 0L || allDayUnit > 0) {
                //需要添加间隔符
                str = str.addTotalDaysStr(
                    context, allDayUnit, CalendarHelper.getDayUnitRes(allDayUnit),
                    yearTotalUnit > 0 || monthTotalUnit > 0
                )
            }
        }

        leftDayFormat == LEFT_DAY_UNIT.YEAR_MONTH.code -> {
            val (yearTotalUnit, monthTotalUnit) = totalDiff4YMD
            if (yearTotalUnit > 0) {
                str = str.addTotalDaysStr(
                    context,
                    yearTotalUnit,
                    CalendarHelper.getYearUnitRes(yearTotalUnit)
                )
            }
            //需要添加间隔符
            str =
                str.addTotalDaysStr(
                    context,
                    monthTotalUnit,
                    CalendarHelper.getMonthUnitRes(monthTotalUnit),
                    yearTotalUnit > 0
                )
        }

        leftDayFormat == LEFT_DAY_UNIT.YEAR.code -> {
            // Only the year component is used, and a zero is still written out.
            val (yearTotalUnit, _, _, _) = totalDiff4YMD
            str = str.addTotalDaysStr(
                context,
                yearTotalUnit,
                CalendarHelper.getYearUnitRes(yearTotalUnit)
            )
        }

        leftDayFormat == LEFT_DAY_UNIT.MONTH_WEEK_DAY.code -> {
            //X月X周X天
            val diffDate = abs(totalDifferDays)
            val monthTotalUnit = diffDate / 30
            val weekTotalUnit = (diffDate % 30) / 7
            val allDayUnit = (diffDate % 30) % 7
            if (monthTotalUnit > 0L) {
                str =
                    str.addTotalDaysStr(
                        context,
                        monthTotalUnit,
                        CalendarHelper.getMonthUnitRes(monthTotalUnit)
                    )
            }
            if (weekTotalUnit > 0L) {
                //需要添加间隔符
                str = str.addTotalDaysStr(
                    context,
                    weekTotalUnit,
                    CalendarHelper.getWeekUnitRes(weekTotalUnit),
                    monthTotalUnit > 0
                )
            }
            // When both months and weeks are zero the day part is still written, so 0 days shows
            // "0 <day>".
            if (monthTotalUnit == 0L && weekTotalUnit == 0L || allDayUnit > 0) {
                //需要添加间隔符
                str =
                    str.addTotalDaysStr(
                        context,
                        allDayUnit,
                        CalendarHelper.getDayUnitRes(allDayUnit),
                        monthTotalUnit > 0 || weekTotalUnit > 0
                    )
            }
        }

        leftDayFormat == LEFT_DAY_UNIT.MONTH.code -> {
            // Reads the fourth component of totalDiff4YMD, not the second component that the
            // YEAR_MONTH branch uses.
            val (_, _, _, monthTotalUnit) = totalDiff4YMD
            str =
                str.addTotalDaysStr(
                    context,
                    monthTotalUnit,
                    CalendarHelper.getMonthUnitRes(monthTotalUnit)
                )
        }

        leftDayFormat == LEFT_DAY_UNIT.WEEK_DAY.code -> {
            // Both parts are always written with no padding, so 3 days gives "0 <week> 3 <day>"
            // and 10 days gives "1 <week> 3 <day>".
            val diffDate = abs(totalDifferDays)
            val weekTotalUnit = diffDate / 7
            val allDayUnit = diffDate % 7
            str = str.addTotalDaysStr(
                context,
                weekTotalUnit,
                CalendarHelper.getWeekUnitRes(weekTotalUnit)
            )
            //需要添加间隔符
            str = str.addTotalDaysStr(
                context,
                allDayUnit,
                CalendarHelper.getDayUnitRes(allDayUnit),
                true
            )
        }

        leftDayFormat == LEFT_DAY_UNIT.WEEK.code -> {
            // Integer division truncates, so 13 days shows as 1 week.
            val totalWeek = abs(totalDifferDays) / 7
            str = str.addTotalDaysStr(context, totalWeek, CalendarHelper.getWeekUnitRes(totalWeek))
        }
    }
    return str
}

/**
 * Appends an optional separating space, then the number, then a space and the resource text. The
 * number gets a leading "0" when isEndTime is set and the value is below 10. For example,
 * appending 7 with isEndTime to "" gives "07 <unit>".
 */
private fun String.addTotalDaysStr(
    context: AppData,
    differDateTotalUnit: Long,
    stringRes: Int,
    needPrefix: Boolean = false,
    isEndTime: Boolean = false
): String {
    var touchStr = this
    if (needPrefix) {
        touchStr = "$this "
    }
    touchStr += if (isEndTime && differDateTotalUnit < 10) {
        "0$differDateTotalUnit"
    } else {
        "$differDateTotalUnit"
    }
    touchStr += " ${context.getString(stringRes)}"
    return touchStr
}

//前缀非空时加在最前面
private fun String.addPrefixStrFormat(prefix: String): String {
    // The prefix goes first, followed by a space. Callers apply this to an empty string, so the
    // result ends in that space and the first number can then be appended without needPrefix.
    return if (prefix.isNotBlank()) "$prefix $this" else this
}

//region 距离现在的剩余时间 完整字符串
fun DayVO.getLeftDayLeftInApp(): String {
    // Builds the signed countdown text. Every branch first prepends a direction prefix from
    // getDifferDayPrefix, which is given isPeriod(). Values come from calculator.differDays,
    // diff4D or diff4YMD, depending on the branch. The branch order matches
    // getTotalDifferDaysStrV2, except that a zero differDays forces the DAY branch only for
    // non-period days. A format code that matches no branch returns an empty string.
    val context = AppData.context
    var str = ""
    val dayDTO = entity
    val totalDifferDays = calculator.differDays
    val leftDayFormat = dayDTO.left_day_format
    when {
        leftDayFormat == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code -> {
            val reDataVo = getDifferDaysHorMinSec()
            // The prefix compares the current time with endDate plus the reminder time, while the
            // counts come from the DayVO's own getDifferDaysHorMinSec.
            val endCalendar = dayDTO.addReminderTime(calculator.endDate.cloneV2())
            str =
                str.addPrefixStrFormat(getDifferDayPrefix(context, Calendar.getInstance(), endCalendar, isPeriod()))
            val differUnitDay = reDataVo.day
            val differUnitHor = reDataVo.hor
            val differUnitMinSec = reDataVo.min
            val differUnitSec = reDataVo.sec
            // Here the day unit is chosen inline, plural above 1 and singular otherwise, instead
            // of through CalendarHelper.getDayUnitRes.
            if (differUnitDay > 0L) {
                val stringRes = if (differUnitDay > 1L)
                    R.string.module_num_format_day_plural else R.string.module_num_format_day_singular
                str = str.addLeftDayStr(context, differUnitDay, stringRes)
            }
            if (differUnitHor > 0 || differUnitDay > 0) {
                str = str.addLeftDayStr(
                    context,
                    differUnitHor,
                    R.string.module_num_format_hour_singular,
                    differUnitDay > 0,
                    true
                )
            }
            if (differUnitMinSec > 0L || differUnitHor > 0 || differUnitDay > 0) {
                str = str.addLeftDayStr(
                    context,
                    differUnitMinSec,
                    R.string.module_num_format_minute_singular,
                    differUnitDay > 0 || differUnitHor > 0,
                    true
                )
            }
            //前缀\天\小时\分钟\秒
            str = str.addLeftDayStr(
                context,
                differUnitSec,
                R.string.module_num_format_second_singular,
                differUnitDay > 0 || differUnitHor > 0 || differUnitMinSec > 0,
                true
            )
        }

        // The branch is chosen on calculator.differDays, but the number, the prefix and the plural
        // all come from diff4D.
        leftDayFormat == LEFT_DAY_UNIT.DAY.code || (totalDifferDays == 0L && !isPeriod()) -> {
            val localDiffDay = diff4D
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, localDiffDay, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)
            val differDaysText =
                if (localDiffDay == 0L && !isPeriod()) context.getString(R.string.today) else abs(
                    localDiffDay
                ).toString()
            val stringRes =
                if (abs(localDiffDay) > 1L) R.string.module_num_format_day_plural else R.string.module_num_format_day_singular
            str += "$differDaysText ${context.getString(stringRes)}"
        }

        leftDayFormat == null || leftDayFormat == LEFT_DAY_UNIT.YEAR_MONTH_DAY.code -> {
            // The direction prefix comes from calculator.differDays, while the year, month and day
            // parts come from diff4YMD.
            val newDiffDate = calculator.differDays
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, newDiffDate, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)
            val (yearTotalUnit, monthTotalUnit, allDayUnit) = diff4YMD
            if (yearTotalUnit > 0) {
                str = str.addLeftDayStr(context, yearTotalUnit, CalendarHelper.getYearUnitRes(yearTotalUnit))
            }
            if (monthTotalUnit > 0) {
                //需要添加间隔符
                str =
                    str.addLeftDayStr(
                        context,
                        monthTotalUnit,
                        CalendarHelper.getMonthUnitRes(monthTotalUnit),
                        yearTotalUnit > 0
                    )
            }
            if (yearTotalUnit == 0L && monthTotalUnit == 0L || allDayUnit > 0) {
                //需要添加间隔符
                str = str.addLeftDayStr(
                    context, allDayUnit, CalendarHelper.getDayUnitRes(allDayUnit),
                    yearTotalUnit > 0 || monthTotalUnit > 0
                )
            }
        }

        leftDayFormat == LEFT_DAY_UNIT.YEAR_MONTH.code -> {
            val newDiffDate = calculator.differDays
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, newDiffDate, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)
            val (yearTotalUnit, monthTotalUnit) = diff4YMD
            if (yearTotalUnit > 0) {
                val stringRes =
                    if (yearTotalUnit > 1) R.string.module_num_format_year_plural else R.string.module_num_format_year_singular
                str = str.addLeftDayStr(context, yearTotalUnit, stringRes)
            }
            //需要添加间隔符
            val stringRes =
                if (monthTotalUnit > 1)
                    R.string.module_num_format_month_plural else R.string.module_num_format_month_singular
            str =
                str.addLeftDayStr(
                    context,
                    monthTotalUnit,
                    stringRes,
                    yearTotalUnit > 0
                )
        }

        leftDayFormat == LEFT_DAY_UNIT.YEAR.code -> {
            val newDiffDate = calculator.differDays
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, newDiffDate, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)
            // Only the first component, the years, is shown, and a zero is still written.
            val totalUnitYear = diff4YMD.component1()
            val stringRes =
                if (totalUnitYear > 1) R.string.module_num_format_year_plural else R.string.module_num_format_year_singular
            str = str.addLeftDayStr(context, totalUnitYear, stringRes)
        }

        leftDayFormat == LEFT_DAY_UNIT.MONTH_WEEK_DAY.code -> {
            //X月X周X天
            val newDiffDate = diff4D
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, newDiffDate, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)

            val diffDate = abs(newDiffDate)
            val monthTotalUnit = diffDate / 30
            val weekTotalUnit = (diffDate % 30) / 7
            val allDayUnit = (diffDate % 30) % 7
            if (monthTotalUnit > 0L) {
                str = str.addLeftDayStr(
                    context,
                    monthTotalUnit,
                    CalendarHelper.getMonthUnitRes(monthTotalUnit)
                )
            }
            if (weekTotalUnit > 0L) {
                //需要添加间隔符
                str =
                    str.addLeftDayStr(
                        context,
                        weekTotalUnit,
                        CalendarHelper.getWeekUnitRes(weekTotalUnit),
                        monthTotalUnit > 0
                    )
            }
            if (monthTotalUnit == 0L && weekTotalUnit == 0L || allDayUnit > 0) {
                //需要添加间隔符
                str =
                    str.addLeftDayStr(
                        context,
                        allDayUnit,
                        CalendarHelper.getDayUnitRes(allDayUnit),
                        monthTotalUnit > 0 || weekTotalUnit > 0
                    )
            }
        }

        leftDayFormat == LEFT_DAY_UNIT.MONTH.code -> {
            val newDiffDate = calculator.differDays
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, newDiffDate, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)
            // Takes the fourth component of diff4YMD, as getTotalDifferDaysStrV2 does for its
            // MONTH format.
            val monthTotalUnit = diff4YMD.component4()
            val stringRes =
                if (monthTotalUnit > 1) R.string.module_num_format_month_plural else R.string.module_num_format_month_singular
            str = str.addLeftDayStr(context, monthTotalUnit, stringRes)
        }

        leftDayFormat == LEFT_DAY_UNIT.WEEK_DAY.code -> {
            val newDiffDate = diff4D
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, newDiffDate, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)
            val diffDate = abs(newDiffDate)
            val weekTotalUnit = diffDate / 7
            val allDayUnit = diffDate % 7
            // Both the week and day parts are always written, and each chooses plural only when
            // its value is above 1, so 0 and 1 use the singular.
            var stringRes = if (weekTotalUnit > 1) R.string.module_num_format_week_plural else R.string.module_num_format_week_singular
            val dayStringRes = if (allDayUnit > 1) R.string.module_num_format_day_plural else R.string.module_num_format_day_singular
            str = str.addLeftDayStr(
                context,
                weekTotalUnit,
                stringRes
            )
            stringRes = dayStringRes
            //需要添加间隔符
            str = str.addLeftDayStr(
                context,
                allDayUnit,
                stringRes,
                true
            )
        }

        leftDayFormat == LEFT_DAY_UNIT.WEEK.code -> {
            val newDiffDate = diff4D
            val totalDifferDaysPrefixRes = getDifferDayPrefix(context, newDiffDate, isPeriod())
            str = str.addPrefixStrFormat(totalDifferDaysPrefixRes)
            val diffDate = abs(newDiffDate)
            // Truncates to whole weeks after taking the absolute value, so any remaining days are
            // dropped.
            val weekTotalUnit = diffDate / 7
            val stringRes = if (weekTotalUnit > 1) R.string.module_num_format_week_plural else R.string.module_num_format_week_singular
            str = str.addLeftDayStr(context, weekTotalUnit, stringRes)
        }
    }
    return str
}

/**
 * Behaves the same as addTotalDaysStr: an optional leading space, the number (padded to two digits
 * when isEndTime is set and it is below 10), then a space and the unit text.
 */
private fun String.addLeftDayStr(
    context: AppData,
    differUnitDay: Long,
    stringRes: Int,
    needPrefix: Boolean = false,
    isEndTime: Boolean = false
): String {
    var touchStr = this
    if (needPrefix) {
        touchStr = "$this "
    }
    touchStr += if (isEndTime && differUnitDay < 10) {
        "0$differUnitDay"
    } else {
        "$differUnitDay"
    }
    touchStr += " ${context.getString(stringRes)}"
    return touchStr
}
//endregion

//region 按照自然日开始算
fun DayVO.getLeftDay2LeftInApp(): String {
    // Counts by calendar day relative to the period. Before the start it shows the distance to the
    // start. From the start date through the end date it shows how far into the period today is.
    // After the end it shows the distance past the end. The format is matched directly, so a null
    // left_day_format matches no branch and returns an empty string, unlike the other countdown
    // functions. Each phase appends its prefix string as-is, and addStr1 then inserts the space
    // before each number.
    val context = AppData.context
    var str = ""
    val dayDTO = entity
    // Start and end are used as cloneV2 copies. Phases are chosen by comparing Date values, and
    // `in startInDate..endInDate` includes both ends, so the start and end dates themselves count
    // as inside the period.
    val todayInDate = Calendar.getInstance().withoutTime().time
    val startInDate = calculator.startDate.cloneV2().time
    val endInDate = calculator.endDate.cloneV2().time
    when (dayDTO.left_day_format) {
        LEFT_DAY_UNIT.DAY.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                val startDists = abs(todayInDate.diffDays(startInDate))
                str = str.addStr1(context, startDists, CalendarHelper.getDayUnitRes(startDists))
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                //目前是自然日
                val naturalDiffDay: Long = abs(todayInDate.diffDays(startInDate)) + 1
                str += prefix
                str = str.addStr1(
                    context,
                    naturalDiffDay,
                    CalendarHelper.getDayUnitRes(naturalDiffDay)
                )
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                // The comparison with true treats a null config value as false. When the flag is
                // set, the count past the end gains one, so the DAY, WEEK_DAY, WEEK and
                // MONTH_WEEK_DAY branches change, while the year and month branches below do not.
                val settingFromTomorrowStr = localAppRepo.appConfig.positiveNumDayCountFirstDay == true
                var dateDists = abs(todayInDate.diffDays(endInDate))
                if (settingFromTomorrowStr) {
                    dateDists += 1L
                }
                str = str.addStr1(
                    context,
                    dateDists,
                    CalendarHelper.getDayUnitRes(dateDists)
                )
            }
        }

        LEFT_DAY_UNIT.WEEK_DAY.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                val startDists = abs(todayInDate.diffDays(startInDate))
                str = str.addWeekDayStr3(context, startDists)
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                //目前是自然日
                val naturalDiffDay: Long = abs(todayInDate.diffDays(startInDate)) + 1
                str = str.addWeekDayStr3(context, naturalDiffDay)
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                val settingFromTomorrowStr = localAppRepo.appConfig.positiveNumDayCountFirstDay == true
                val dateDists: Long = abs(todayInDate.diffDays(endInDate))
                str = str.addWeekDayStr3(
                    context,
                    if (settingFromTomorrowStr) dateDists + 1L else dateDists
                )
            }
        }

        LEFT_DAY_UNIT.WEEK.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                val preDistWeekDays = abs(todayInDate.diffDays(startInDate))
                str = str.addWeekStr(context, preDistWeekDays)
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                //目前是自然日
                val naturalDiffDay: Long = abs(todayInDate.diffDays(startInDate)) + 1
                str = str.addWeekStr(context, naturalDiffDay)
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                val settingFromTomorrowStr = localAppRepo.appConfig.positiveNumDayCountFirstDay == true
                var naturalDiffDay: Long = abs(todayInDate.diffDays(endInDate))
                if (settingFromTomorrowStr) naturalDiffDay++
                str = str.addWeekStr(context, naturalDiffDay)
            }
        }

        LEFT_DAY_UNIT.YEAR_MONTH_DAY.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                // The year-month-day split is taken between start and today before and during the
                // period, and between end and today afterwards. There is no +1 in these branches,
                // so on the start date itself all parts are 0 and the text shows "0 <day>".
                val (years, months, allDays) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                str = str.addYearMonthDayStr(context, years, months, allDays)
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                val (years, months, allDays) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                str = str.addYearMonthDayStr(context, years, months, allDays)
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                val (years, months, allDays) = CalendarHelper.getDifferDays2YearMonthDay(
                    endInDate,
                    todayInDate
                )
                str = str.addYearMonthDayStr(context, years, months, allDays)
            }
        }

        LEFT_DAY_UNIT.YEAR_MONTH.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                val (years, months) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                // addYearMonthDayStr2 drops a zero year but always writes the month part.
                str = str.addYearMonthDayStr2(context, years, months)
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                val (years, months) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                str = str.addYearMonthDayStr2(context, years, months)
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                val (years, months) = CalendarHelper.getDifferDays2YearMonthDay(
                    endInDate,
                    todayInDate
                )
                str = str.addYearMonthDayStr2(context, years, months)
            }
        }

        LEFT_DAY_UNIT.MONTH_WEEK_DAY.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                val dateDists = abs(todayInDate.diffDays(startInDate))
                // addWeekDayStr always writes all three parts. For example, 35 days gives " 1
                // <month> 0 <week> 5 <day>".
                str = str.addWeekDayStr(context, dateDists)
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                //目前是自然日
                val naturalDiffDay: Long = abs(todayInDate.diffDays(startInDate)) + 1
                str = str.addWeekDayStr(context, naturalDiffDay)
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                val settingFromTomorrowStr = localAppRepo.appConfig.positiveNumDayCountFirstDay == true
                var naturalDiffDay: Long = abs(todayInDate.diffDays(endInDate))
                if (settingFromTomorrowStr) naturalDiffDay++
                str = str.addWeekDayStr(context, naturalDiffDay)
            }
        }

        LEFT_DAY_UNIT.MONTH.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                // Only the fourth component of the split, a month figure, is shown.
                val (_, _, _, totalMonth) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                str = str.addTotalMonthsStr(context, totalMonth)
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                val (_, _, _, totalMonth) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                str = str.addTotalMonthsStr(context, totalMonth)
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                val (_, _, _, totalMonth) = CalendarHelper.getDifferDays2YearMonthDay(
                    endInDate,
                    todayInDate
                )
                str = str.addTotalMonthsStr(context, totalMonth)
            }
        }

        LEFT_DAY_UNIT.YEAR.code -> {
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                // Only the first component, the years, is shown.
                val (totalYear, _, _, _) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                str = str.addYearDayStr(context, totalYear)
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                val (totalYear, _, _, _) = CalendarHelper.getDifferDays2YearMonthDay(
                    startInDate,
                    todayInDate
                )
                str = str.addYearDayStr(context, totalYear)
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                val (totalYear, _, _, _) = CalendarHelper.getDifferDays2YearMonthDay(
                    endInDate,
                    todayInDate
                )
                str = str.addYearDayStr(context, totalYear)
            }
        }

        LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code -> {
            // These shadow the outer start and end with the same dates plus the reminder time. The
            // phase is still decided by todayInDate, while the count uses the current instant.
            val startInDate = entity.addReminderTime(calculator.startDate.cloneV2()).time
            val endInDate = entity.addReminderTime(calculator.endDate.cloneV2()).time
            val nowInTime = Calendar.getInstance().time
            if (todayInDate < startInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_left_day)
                str += prefix
                str = str.addDayHorMinSecStr(
                    context,
                    CalendarHelper.getDifferDaysHorMinSec(nowInTime, startInDate)
                )
            } else if (todayInDate in startInDate..endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_order)
                str += prefix
                str = str.addDayHorMinSecStr(
                    context,
                    CalendarHelper.getDifferDaysHorMinSec(
                        if (nowInTime > endInDate) endInDate else nowInTime,
                        startInDate
                    )
                )
            } else if (todayInDate > endInDate) {
                val prefix = AppData.context.getString(R.string.day_prefix_more_than_day)
                str += prefix
                str = str.addDayHorMinSecStr(
                    context,
                    CalendarHelper.getDifferDaysHorMinSec(nowInTime, endInDate)
                )
            }
        }
    }
    return str
}

/**
 * Always prepends a space before the number, so each piece is separated from the prefix or from
 * the previous piece. The optional flag only adds two-digit zero-padding for values below 10.
 */
private fun String.addStr1(
    context: AppData,
    differUnitDay: Long,
    stringRes: Int,
    isEndTime: Boolean = false
): String {
    var touchStr = "$this "
    touchStr += if (isEndTime && differUnitDay < 10) {
        "0$differUnitDay"
    } else {
        "$differUnitDay"
    }
    touchStr += " ${context.getString(stringRes)}"
    return touchStr
}

/**
 * Writes years and months only when they are above zero. Days are written when years and months
 * are both zero, even if days is 0, or whenever days is above zero. For example, (0, 2, 0) gives "
 * 2 <month>".
 */
private fun String.addYearMonthDayStr(
    context: AppData,
    years: Long,
    months: Long,
    allDays: Long
): String {
    var resultText = this
    if (years > 0) {
        resultText = resultText.addStr1(context, years, CalendarHelper.getYearUnitRes(years))
    }
    if (months > 0) {
        resultText = resultText.addStr1(context, months, CalendarHelper.getMonthUnitRes(months))
    }
    val isToday = years == 0L && months == 0L
    if (isToday || (!isToday && allDays > 0)) {
        resultText = resultText.addStr1(context, allDays, CalendarHelper.getDayUnitRes(allDays))
    }
    return resultText
}

/**
 * A zero year is dropped, but the month part is always written.
 */
private fun String.addYearMonthDayStr2(
    context: AppData,
    years: Long,
    months: Long
): String {
    var resultText = this
    if (years > 0) {
        resultText = resultText.addStr1(context, years, CalendarHelper.getYearUnitRes(years))
    }

    resultText =
        resultText.addStr1(context, months, CalendarHelper.getMonthUnitRes(months))
    return resultText
}

private fun String.addYearDayStr(
    context: AppData,
    years: Long
): String {
    var resultText = this
    resultText = resultText.addStr1(context, years, CalendarHelper.getYearUnitRes(years))
    return resultText
}

/**
 * Splits a day count into 30-day months, 7-day weeks and leftover days, and writes all three even
 * when they are zero.
 */
private fun String.addWeekDayStr(
    context: AppData,
    totalDays: Long
): String {
    var resultText = this
    val monthTotalUnit = totalDays / 30
    val weekTotalUnit = (totalDays % 30) / 7
    val allDayUnit = (totalDays % 30) % 7
    resultText = resultText.addStr1(context, monthTotalUnit, CalendarHelper.getMonthUnitRes(monthTotalUnit))
    resultText = resultText.addStr1(context, weekTotalUnit, CalendarHelper.getWeekUnitRes(weekTotalUnit))
    resultText = resultText.addStr1(context, allDayUnit, CalendarHelper.getDayUnitRes(allDayUnit))
    return resultText
}

private fun String.addTotalMonthsStr(
    context: AppData,
    totalMonths: Long
): String {
    var resultText = this
    resultText = resultText.addStr1(context, totalMonths, CalendarHelper.getMonthUnitRes(totalMonths))
    return resultText
}

/**
 * Writes weeks and leftover days, both always. For example, 9 days gives " 1 <week> 2 <day>".
 */
private fun String.addWeekDayStr3(context: AppData, totalDays: Long): String {
    var resultText = this
    val weekTotalUnit = totalDays / 7
    val allDayUnit = totalDays % 7
    val weekUnitRes = CalendarHelper.getWeekUnitRes(weekTotalUnit)
    val stringRes2 = CalendarHelper.getDayUnitRes(allDayUnit)
    resultText = resultText.addStr1(context, weekTotalUnit, weekUnitRes)
    resultText = resultText.addStr1(context, allDayUnit, stringRes2)
    return resultText
}

private fun String.addWeekStr(context: AppData, totalDays: Long): String {
    // The absolute value is taken before dividing, so negative counts give a positive whole number
    // of weeks and any leftover days are dropped.
    val weekTotal: Long = abs(totalDays) / 7
    return this.addStr1(context, weekTotal, CalendarHelper.getWeekUnitRes(weekTotal))
}

/**
 * Drops leading zero units the same way as the other hour-minute-second builders. Each call's
 * fourth argument lands in addStr1's isEndTime, so a unit is zero-padded only when a larger unit
 * is nonzero. For example, 0 d 0 h 5 m 3 s gives " 5 <minute> 03 <second>".
 */
private fun String.addDayHorMinSecStr(context: AppData, reDataVo: DayVO.DayWithDayHorMinSecVO): String {
    var str = this
    val differUnitDay = reDataVo.day
    val differUnitMinSec = reDataVo.min
    val differUnitHor = reDataVo.hor
    val differUnitSec = reDataVo.sec

    if (differUnitDay > 0L) {
        str = str.addStr1(context, differUnitDay, CalendarHelper.getDayUnitRes(differUnitDay))
    }
    if (differUnitHor > 0L || differUnitDay > 0L) {
        str = str.addStr1(
            context,
            differUnitHor,
            R.string.module_num_format_hour_singular,
            differUnitDay > 0
        )
    }
    if (differUnitMinSec > 0L || differUnitHor > 0L || differUnitDay > 0L) {
        str = str.addStr1(
            context,
            differUnitMinSec,
            R.string.module_num_format_minute_singular,
            differUnitDay > 0 || differUnitHor > 0
        )
    }
    //前缀\天\小时\分钟\秒
    str = str.addStr1(
        context,
        differUnitSec,
        R.string.module_num_format_second_singular,
        differUnitDay > 0 || differUnitHor > 0 || differUnitMinSec > 0
    )
    return str
}
//endregion

fun DayVO.getLeftDayMixInWidget(): String {
    // Period days use the natural-day counter, and all other days use the difference-based
    // counter.
    return if (isPeriod()) {
        this.getLeftDay2LeftInApp()
    } else {
        this.getLeftDayLeftInApp()
    }
}

// Java-style twins (receiver as first argument) for the widget callers written that way.
@JvmName("getLeftDayMixInWidgetOf") fun getLeftDayMixInWidget(day: DayVO) = day.getLeftDayMixInWidget()
/**
 * Gives Java callers a second entry point that calls the extension function with the DayVO passed
 * as an ordinary argument.
 */
@JvmName("getLeftDayProcessInAppOf") fun getLeftDayProcessInApp(day: DayVO) = day.getLeftDayProcessInApp()

//region 进度
fun DayVO.getLeftDayProcessInApp(): Double? {
    // Returns the percentage of the reminder-adjusted span from start to end that has passed. It
    // returns null when todayInDate is before the start or after the end, and 100 when start and
    // end are the same instant.
    val dayDTO = entity
    val todayInDate = Calendar.getInstance().withoutTime().time
    val startInDate = dayDTO.addReminderTime(calculator.startDate.cloneV2()).time
    val endInDate = dayDTO.addReminderTime(calculator.endDate.cloneV2()).time

    return when {
        // The phase is checked with todayInDate rather than the current time. So, depending on the
        // dates, null can be returned on the start date while todayInDate is still earlier than
        // the reminder-adjusted start.
        todayInDate < startInDate -> {
            null
        }

        todayInDate in startInDate..endInDate -> {
            if (endInDate == startInDate) {
                // Returning early when the span is zero avoids dividing by zero in the ratio
                // below.
                return 100.toDouble()
            }
            //强制当前时间也不能大于终止时间
            val nowInTime = Calendar.getInstance().time
            val nowFloatTime = if (nowInTime > endInDate) {
                endInDate
            } else {
                nowInTime
            }
            // Subtracting the Double from the Long yields Double arithmetic. For example, a start
            // at 08:00 with the end 96 hours later, read 48 hours after the start, gives 48/96 =
            // 0.5, which becomes 50.0.
            val hhh = nowFloatTime.time - startInDate.time.toDouble()
            val jjj = endInDate.time - startInDate.time.toDouble()
            val kkkApproxValue = hhh / jjj
            //百分比
            kkkApproxValue * 100
        }

        todayInDate > endInDate -> {
            null
        }

        else -> null
    }
}
//endregion

fun DayVO.getAutoLabels(context: Context): List<String> {
    val labels = mutableListOf<String>()
    val entity = entity
    if (entity.isremind == true) {
        labels.add(entity.reminder_time.toString())
    }
    val otherLabels = tags.map { it.name }.toMutableList()

    val autoAddTag = RepositoryFactory.local().appRepository().appConfig.autoGenerateDayTag == true
    //自动添加标签
    if (autoAddTag) {
        val dayTitle = entity.title.lowercase(LanguageHelper.languageLocal)
        // A null totalDifferYearMonthDay gives 0 years, and with 0 years the wedding and
        // anniversary branches add nothing.
        val diffYear = calculator.totalDifferYearMonthDay?.year ?: 0L
        when {
            //节日/节气类型
            this.type != 0 -> {
                labels.add(this.getTypeTag(context))
            }

            //生日 属相和星座
            dayTitle.isBirthDayStr() || otherLabels.isBirthDayStr() -> {
                labels.add(context.getString(R.string.module_app_age_year_format, diffYear.toString()))
                if (LanguageHelper.isCn()) {
                    labels.add(CalendarHelper.getYearAlias(diffYear))
                }
                val calendar = Calendar.getInstance()
                // The non-null assertion throws a NullPointerException when utcString2Date returns
                // null for target_time.
                val date = entity.target_time.utcString2Date()!!
                calendar.time = date
                labels.add(calendar.toLunar().getYearShengXiaoPro(context))

                // Calendar.MONTH counts from 0, so 1 is added before the month and day go to
                // getConstellation.
                val month1 = calendar.get(Calendar.MONTH) + 1
                val day1 = calendar.get(Calendar.DAY_OF_MONTH)
                labels.add(CalendarHelper.getConstellation(context, month1, day1))
            }

            //结婚纪念日 关键字
            dayTitle.isWeddingStr() || otherLabels.isWeddingStr() -> {
                if (diffYear > 0) {
                    // English gets diffYear through toEnNumStr, and every other language gets
                    // plain digits.
                    labels.add(context.getString(R.string.module_day_anniversary_format, if (LanguageHelper.isEn()) diffYear.toEnNumStr() else diffYear.toString()))
                    labels.add(CalendarHelper.getWeddingAlias(context, diffYear))
                }
            }

            //纪念日 关键字
            dayTitle.isAnniversaryStr() || otherLabels.isAnniversaryStr()
                    ||
                    entity.recycle == 1 && entity.recycle_num == 1 -> {
                if (diffYear > 0) {
                    labels.add(context.getString(R.string.module_day_anniversary_format, if (LanguageHelper.isEn()) diffYear.toEnNumStr() else diffYear.toString()))
                }
            }
        }
        if (calculator.endRecycleProcess.isNotBlank()) {
            labels.add(calculator.endRecycleProcess.toString())
        }
        labels.addAll(otherLabels)
    }
    return labels.filter {
        it.isNotBlank()
    }
}

fun DayVO.getAutoLabel4Notification(): String {
    val context = AppData.context
    val diffYear = calculator.totalDifferYearMonthDay?.year ?: 0L
    val entity = entity
    val otherLabels = tags.map { it.name }.toMutableList()

    val autoAddTag = RepositoryFactory.local().appRepository().appConfig.autoGenerateDayTag == true
    var autoTagStr = ""
    //自动添加标签
    if (autoAddTag) {
        val dayTitle = entity.title.lowercase(LanguageHelper.languageLocal)
        when {
            //年龄数字
            dayTitle.isBirthDayStr() || otherLabels.isBirthDayStr() -> {
                // The age text is added even when diffYear is 0, while the wedding and anniversary
                // texts below need diffYear above 0.
                autoTagStr += context.getString(R.string.module_app_age_year_format, diffYear.toString())
            }

            //结婚纪念日 关键字
            dayTitle.isWeddingStr() || otherLabels.isWeddingStr() -> {
                if (diffYear > 0) {
                    autoTagStr += context.getString(R.string.module_day_anniversary_format, if (LanguageHelper.isEn()) diffYear.toEnNumStr() else diffYear.toString())
                }
            }

            //纪念日 关键字
            dayTitle.isAnniversaryStr() || otherLabels.isAnniversaryStr()
                    ||
                    entity.recycle == 1 && entity.recycle_num == 1 -> {
                if (diffYear > 0) {
                    autoTagStr += context.getString(R.string.module_day_anniversary_format, if (LanguageHelper.isEn()) diffYear.toEnNumStr() else diffYear.toString())
                }
            }
        }
    }
    return autoTagStr.trim()
}
