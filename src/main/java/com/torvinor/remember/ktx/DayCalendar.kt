/*
 * Expands a DayDTO's repeat rule into concrete dates and writes each one as an event in the device
 * calendar. createCalendarEvents checks the app config and the day's flags, then picks one
 * resolver for the repeat kind: none, yearly solar or lunar, monthly solar or lunar, or weekly or
 * daily. Each resolver passes dates to createCalendarEventInner, and special reminders are handled
 * after that. createCalendarEventInner turns one date into advance-notice events and, when
 * end_time is set, one event per following day; addCalendarEventByIndex writes only those not
 * before now. Inside each resolver, a local createCalendar closure shares the remaining-count
 * variable with the loop.
 */
package com.torvinor.remember.ktx

import android.util.Log

import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.LunarYear
import com.torvinor.center.AppData
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.isEqualOrAfterNow
import com.torvinor.lib_core.isEqualOrAfterToday
import com.torvinor.lib_core.logd
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.addReminderTime
import com.torvinor.repository.entity.po.getRecycleEndCalendar
import com.torvinor.repository.entity.po.getTargetCalendar
import com.torvinor.repository.entity.po.isHaveEndRecycleDate
import com.torvinor.repository.entity.po.isHaveEndRecycleNum
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.utcString2Date

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Log tag used by every trace message in this file.
 */
private const val TAG = "pmm_calendar"

/**
 * When checkIsActive is true, each loop calls ensureActive, so cancelling the calling coroutine
 * stops the work between events. The work runs on Dispatchers.IO.
 */
suspend fun DayDTO.createCalendarEvents(checkIsActive: Boolean = false) {
    val localAppRepo by lazy { RepositoryFactory.local().appRepository() }
    val openCalendarReminder = localAppRepo.appConfig.openCalendarReminder
    // A null setting counts as off, so nothing is created unless the flag is exactly true.
    if (openCalendarReminder != true) return
    withContext(Dispatchers.IO) {
        // These returns leave only the withContext block, which holds all the remaining work, so
        // the special reminders are skipped as well.
        if (this@createCalendarEvents.isremind == false) return@withContext
        if (this@createCalendarEvents.isdelete) return@withContext
        if (this@createCalendarEvents.isarchived) return@withContext
        val dayDTO = this@createCalendarEvents
        // 目标时间
        val targetCalendar = getTargetCalendar(dayDTO)
        // 今天零点时间
        val todayCalendar = Calendar.getInstance().withoutTime()
        // 需要循环次数
        val needRecycleNum = dayDTO.recycle_num ?: 1

        when (dayDTO.recycle) {
            DayRepeat.NONE.code -> {
                if (checkIsActive) {
                    ensureActive()
                }
                // The single target date is passed as is; a date in the past is filtered out later
                // in addCalendarEventByIndex.
                createCalendarEventInner(dayDTO, targetCalendar)
            }

            DayRepeat.YEAR.code -> {
                // islunar selects the lunar resolver, which repeats by lunar month and day through
                // the com.nlf.calendar types, instead of by Gregorian fields.
                if (dayDTO.islunar.not()) {
                    resolveRepeat4YearSolar(
                        targetCalendar,
                        todayCalendar,
                        dayDTO,
                        checkIsActive, needRecycleNum
                    )
                } else {
                    resolveRepeat4YearLunar(
                        targetCalendar,
                        todayCalendar,
                        dayDTO,
                        checkIsActive, needRecycleNum
                    )
                }
            }

            DayRepeat.MONTH.code -> {
                if (dayDTO.islunar.not()) {
                    // The parameter order differs between resolvers (today first here, target
                    // first in the lunar one), and all arguments are positional.
                    resolveRepeat4MonthSolar(
                        todayCalendar,
                        targetCalendar,
                        dayDTO,
                        needRecycleNum,
                        checkIsActive
                    )
                } else {
                    resolveRepeat4MonthLunar(
                        targetCalendar,
                        todayCalendar,
                        dayDTO,
                        checkIsActive,
                        needRecycleNum
                    )
                }
            }

            DayRepeat.WEEK.code -> {
                // Week and day share one loop, and needPlusDay scales the step: recycle_num 2
                // gives steps of 14 days here and 2 days for DAY.
                resolveRepeat4DayAndWeek(
                    todayCalendar,
                    targetCalendar,
                    dayDTO,
                    checkIsActive,
                    needRecycleNum,
                    needPlusDay = 7
                )
            }

            DayRepeat.DAY.code -> {
                resolveRepeat4DayAndWeek(
                    todayCalendar,
                    targetCalendar,
                    dayDTO,
                    checkIsActive,
                    needRecycleNum,
                    needPlusDay = 1
                )
            }
        }
        // Runs after the repeat expansion for every recycle code, with its own offsets counted
        // from the original target date.
        resolve4SpecialReminder(dayDTO, checkIsActive, localAppRepo)
    }
}

/**
 * Only the title is passed, so matching rests on that string alone; events created here can carry
 * a getPrefix prefix or a special-reminder suffix on the title.
 */
fun DayDTO.deleteCalendarEvents() {
    CalendarReminderUtils.deleteCalendarEvent(AppData.context, this.title)
}

// Java-style twin (receiver as first argument), for the callers written that way.
@JvmName("deleteCalendarEventsOf") fun deleteCalendarEvents(day: DayDTO) = day.deleteCalendarEvents()

// 农历按月重复：按循环月数逐月往后推算，遇到闰月时单独处理
private fun CoroutineScope.resolveRepeat4MonthLunar(
    targetCalendar: Calendar,
    todayCalendar: Calendar,
    dayDTO: DayDTO,
    checkIsActive: Boolean,
    recycleNum: Int
) {
    // The local createCalendar reads this variable, so it must be reassigned before every
    // createCalendar call.
    var resultCalendar: Calendar = targetCalendar
    // 1. 获取农历日
    val targetLunar = (resultCalendar.toLunar())
    // The lunar day is clamped to each month's length later, e.g. day 30 in a 29-day month becomes
    // 29.
    val lunarTodayDay = targetLunar.day
    // 2. 获取农历月的正负
    val isNegative = targetLunar.month < 0
    // 3. 获取当前年的农历年
    val lunarYearNow = todayCalendar.toLunar().year

    /* 开始循环 */

    // 4. 初始化的年月
    var lunarYearIndex = targetLunar.year
    // A leap month is written as a negative month number, as monthLunarIndexCalendar passes
    // -(month) for a leap month; abs keeps the plain month number.
    var lunarMonthIndex = abs(targetLunar.month)
    // 5. 初始化的阴历年的闰月
    var initLunarMonthIndexAsLeap = abs(LunarYear(lunarYearIndex).leapMonth)

    // 6. 闰月重复次数（闰月只提醒两次）
    var lunarRepeatCountAsLeapMonth = 0
    // 7. 获取需要提醒的次数
    var remindCountDown = if (isHaveEndRecycleNum(dayDTO)) {
        // The countdown starts one above the count. With recycle_end_num 3 it starts at 4, and
        // because leap events don't decrement it, at most 4 non-leap events are made.
        val recycle_end_num = dayDTO.recycle_end_num ?: 60
        recycle_end_num + 1
    } else {
        // 往后5年时间
        60 + 1
    }

    // True when the start year's leap month has the same number as the target month; the first
    // occurrence is then placed in the leap month.
    var isResolveLeap = initLunarMonthIndexAsLeap == lunarMonthIndex

    // 创建日历并处理次数
    fun createCalendar(isLeap: Boolean) {
        // 4. 创建日历
        createCalendarEventInner(dayDTO, resultCalendar)
        // 5. 非闰月时次数减少
        if (!isLeap) {
            // Leap-month events don't use up the count, so a leap year can add one extra event.
            remindCountDown--
        }
        // The leap counter resets once it reaches 2 on a non-leap event. After a leap event it
        // stays at 2, so the next step moves past the leap month.
        if (lunarRepeatCountAsLeapMonth == 2 && !isLeap) lunarRepeatCountAsLeapMonth = 0
    }

    // first one
    resultCalendar =
        monthLunarIndexCalendar(lunarYearIndex, lunarMonthIndex, lunarTodayDay, isResolveLeap)
    // Unlike the other resolvers, this closure has no check against today; past occurrences are
    // dropped only by the isEqualOrAfterNow check in addCalendarEventByIndex.
    createCalendar(isResolveLeap)

    // With an end count the loop runs until the countdown is used up. Without one it is bounded by
    // the lunar year, and the breaks further down stop it once the year passes lunarYearNow + 4.
    while (if (isHaveEndRecycleNum(dayDTO)) remindCountDown > 0 else lunarYearIndex < lunarYearNow + 5) {
        if (checkIsActive) {
            ensureActive()
        }

        // 1. 智能获取阴历的闰月
        var lunarMonthIndexAsLeap = abs(LunarYear(lunarYearIndex).leapMonth)
        // 2. 执行剩余要添加的月
        val leftMonth = DayCalculatorHelper.getLeftMonth(lunarMonthIndex, if (isNegative || isResolveLeap) 0 else lunarMonthIndexAsLeap)
        Log.e(
            TAG, """while
                            |monthIndex = $lunarMonthIndex
                            |yearIndex = $lunarYearIndex
                            |lunarYearNow = $lunarYearNow
                            |needRecycleNum = $recycleNum
                            |leftMonth = $leftMonth
                            |lunarMonthIndex = $lunarMonthIndexAsLeap
                        """.trimMargin()
        )
        // 本次需要往后推的月数
        var needAddMonthCount = recycleNum
        // Rolls over to month 1 of the next lunar year and takes the months crossed off the step.
        // E.g. recycleNum 3 and leftMonth 1 give 3 - 2 = 1, so the inner loop lands on month 2.
        if ((recycleNum > leftMonth && recycleNum != 1) || leftMonth == 0) {
            // 如果循环数大于剩余的月数，则跳到下一年的一月
            lunarYearIndex++
            lunarMonthIndexAsLeap = abs(LunarYear(lunarYearIndex).leapMonth)
            lunarMonthIndex = 1
            // 这里需要减去跳到下一年所跨过的月数
            val plusLeft = (leftMonth + 1)
            needAddMonthCount = recycleNum - plusLeft
        }
        // Each step either moves to the next month or uses up a step on the leap copy of the
        // current month number.
        while (needAddMonthCount > 0) {
            if (checkIsActive) {
                ensureActive()
            }
            // Worked case with leap month 4: from month 3, one step moves to month 4 with the
            // counter at 0, and a regular month-4 event is made. The next step sees a counter
            // below 2, sets it to 2 and keeps month 4, so a leap event follows. The step after
            // that advances to 5.
            if (lunarMonthIndexAsLeap == lunarMonthIndex && lunarRepeatCountAsLeapMonth < 2) {
                if (lunarRepeatCountAsLeapMonth == 2 || isNegative) {
                    // 1. 如果当前闰月已经提醒了两次
                    // 2. 如果之前提醒的日期为负数
                    // 3. 则闰月数往后移一个月
                    lunarMonthIndex++ /* 增加月份 */
                    lunarRepeatCountAsLeapMonth = 0
                }
                lunarRepeatCountAsLeapMonth = if (isNegative) 1 else 2
            } else {
                lunarMonthIndex++
                lunarRepeatCountAsLeapMonth = 0
            }
            needAddMonthCount--
        }
        // 3. 添加提醒时间
        if (lunarRepeatCountAsLeapMonth == 2 && lunarMonthIndexAsLeap == lunarMonthIndex) {
            isResolveLeap = true
            // 闰月提醒
            resultCalendar =
                monthLunarIndexCalendar(lunarYearIndex, lunarMonthIndex, lunarTodayDay, true)

            // A custom end date replaces the five-year cap; there is no year limit in that case.
            if (isHaveEndRecycleDate(dayDTO)) {
                val recycleEndCalendar = getRecycleEndCalendar(dayDTO)
                if (resultCalendar.after(recycleEndCalendar)) {
                    // 3. 如果超过了自定义结束日期，则退出循环
                    break
                }
            } else if (lunarYearIndex > (lunarYearNow + 4)) {
                // 如果年大于当前5年时间，则退出循环
                break
            }

            // 计算一次后的处理
            createCalendar(isResolveLeap)
        } else {
            // Cleared so the next pass of getLeftMonth uses this year's leap month again.
            isResolveLeap = false
            // 正常循环
            resultCalendar =
                monthLunarIndexCalendar(lunarYearIndex, lunarMonthIndex, lunarTodayDay, false)
            if (isHaveEndRecycleDate(dayDTO)) {
                val recycleEndCalendar = getRecycleEndCalendar(dayDTO)
                if (resultCalendar.after(recycleEndCalendar)) {
                    // 3. 如果超过了自定义结束日期，则退出循环
                    break
                }
            } else if (lunarYearIndex > (lunarYearNow + 4)) {
                // 如果年大于当前5年时间，则退出循环
                break
            }

            // 计算一次后的处理
            createCalendar(isResolveLeap)
        }
    }
}

/**
 * Builds the Gregorian Calendar for a lunar year, month and day. The month is negated for a leap
 * month, and the day is clamped to that month's dayCount.
 */
private fun monthLunarIndexCalendar(
    lunarYearIndex: Int,
    lunarMonthIndex: Int,
    lunarTodayDay: Int,
    isResolveLeap: Boolean
): Calendar {
    // 判断当月是否有这么多天，有的话就用，没有的话就用当月的最大天数
    val lunarMonth = LunarMonth.fromYm(lunarYearIndex, if (isResolveLeap) -(lunarMonthIndex) else lunarMonthIndex)
    val result =
        if (lunarMonth.dayCount < lunarTodayDay) {
            lunarMonth.dayCount
        } else {
            lunarTodayDay
        }
    // The clamped day keeps Lunar.fromYmd from receiving a day the month lacks, e.g. 30 in a
    // 29-day month.
    val lunar: Lunar = Lunar.fromYmd(
        lunarYearIndex,            // 使用累计的年份
        if (isResolveLeap) -(lunarMonthIndex) else lunarMonthIndex,
        result
    )
    // 转为公历日历
    return lunar.solar.calendar
}

/**
 * 每年添加后，将目标农历月与该年的闰月对比，
 * 如果相同，则再添加本年闰月
 */
private fun CoroutineScope.resolveRepeat4YearLunar(
    targetCalendar: Calendar,
    todayCalendar: Calendar,
    dayDTO: DayDTO,
    checkIsActive: Boolean,
    recycleNum: Int
) {
    // Iteration starts at the current lunar year, not the target's year, so earlier years are
    // never generated.
    val targetLunar = targetCalendar.toLunar()
    // 1. 获取目标农历月
    val targetMonth = abs(targetLunar.month)
    // 2. 获取农历的日
    val lunarTodayDay = targetLunar.day
    // 3. 获取当前年的农历年
    var lunarYearIndex = todayCalendar.time.toLunar().year

    // 4. 获取需要提醒的次数
    var remindCountDown = if (isHaveEndRecycleNum(dayDTO)) {
        dayDTO.recycle_end_num ?: 10
    } else {
        // 往后10年时间
        10
    } + 1

    // 创建日历并减少次数
    fun createCalendar(resultCalendar: Calendar) {
        // Dates before today are neither created nor counted, so only dates from today on use up
        // repeats.
        if (resultCalendar.isEqualOrAfterToday()) {
            // 4. 创建日历
            createCalendarEventInner(dayDTO, resultCalendar)
            // 5. 次数减少
            remindCountDown--
        }
    }

    // 4. 循环，在当前月份循环。往后+1
    do {
        if (checkIsActive) {
            ensureActive()
        }
        // The regular-month occurrence for this year comes first; the leap-month copy, if any,
        // follows it.
        var resultCalendar: Calendar = yearLunarIndexCalendar(
            targetMonth,
            this,
            lunarYearIndex,
            lunarTodayDay,
            false
        )

        // Only the regular occurrence is compared with the custom end date before it is created.
        if (isHaveEndRecycleDate(dayDTO)) {
            val recycleEndCalendar = getRecycleEndCalendar(dayDTO)
            if (resultCalendar.after(recycleEndCalendar)) {
                // 3. 如果超过了自定义结束日期，则退出循环
                break
            }
        }
        createCalendar(resultCalendar)

        // 5. 循环新一年的闰月
        val isLeapMonth = LunarYear(lunarYearIndex).leapMonth == targetMonth
        if (isLeapMonth) {
            // 闰月提醒两次

            // 1. 获取闰月的农历日
            resultCalendar = yearLunarIndexCalendar(
                targetMonth,
                this,
                lunarYearIndex,
                lunarTodayDay,
                true
            )
            // 4. 创建日历
            createCalendar(resultCalendar)
        }

        // do-while, so at least one year is tried; the year then steps by recycleNum lunar years,
        // e.g. 2 means every other lunar year.
        lunarYearIndex += recycleNum // 年份按循环数增加
    } while (remindCountDown > 0)
}

/**
 * The scope parameter is used only for logging.
 */
private fun yearLunarIndexCalendar(
    targetMonth: Int,
    scope: CoroutineScope,
    lunarYearIndex: Int,
    lunarTodayDay: Int,
    isResolveLeap: Boolean
): Calendar {
    // 闰月用负数月份表示
    val isNegative = isResolveLeap && targetMonth > 0
    // 2. 根据lunar年和lunar月构建一个新的Lunar
    val targetMonth = if (isNegative) -targetMonth else targetMonth
    // Debug output of the year and the signed month before the lookup.
    scope.logd("lunarYearIndex = $lunarYearIndex", TAG)
    scope.logd("targetMonth = $targetMonth", TAG)
    // 判断当月是否有这么多天，有的话就用，没有的话就用当月的最大天数
    val lunarMonth = LunarMonth.fromYm(lunarYearIndex, targetMonth)
    // Same clamping as monthLunarIndexCalendar, but built through the Lunar constructor.
    val result =
        if (lunarTodayDay > lunarMonth.dayCount) {
            // 获取当月和日
            Lunar(lunarYearIndex, targetMonth, lunarMonth.dayCount)
        } else {
            Lunar(lunarYearIndex, targetMonth, lunarTodayDay)
        }
    return result.solar.calendar
}

/**
 * This mutates the caller's targetCalendar, first moving it to its first repeat year from this year on.
 */
private fun CoroutineScope.resolveRepeat4YearSolar(
    targetCalendar: Calendar,
    todayCalendar: Calendar,
    dayDTO: DayDTO,
    checkIsActive: Boolean,
    recycleNum: Int
) {
    // 1. 获取日
    val lunarTodayDay = targetCalendar.get(Calendar.DAY_OF_MONTH)
    // 2. 获取当前年: the first year of the start's every-recycleNum-years series from this year on
    var yearNow = targetCalendar.get(Calendar.YEAR).let { start ->
        start + (todayCalendar.get(Calendar.YEAR) - start + recycleNum - 1).coerceAtLeast(0) / recycleNum * recycleNum
    }

    // 3. 从该年的目标日期开始
    targetCalendar.set(Calendar.YEAR, yearNow)

    // 获取需要提醒的次数
    var remindCountDown = if (isHaveEndRecycleNum(dayDTO)) {
        dayDTO.recycle_end_num ?: 10
    } else {
        // 往后10年时间
        10
    } + 1

    // 创建日历并减少次数
    fun createCalendar(resultCalendar: Calendar) {
        // Dates before today are skipped without using up the countdown, so the walk keeps going
        // until enough future dates exist.
        if (resultCalendar.isEqualOrAfterToday()) {
            // 4. 创建日历
            createCalendarEventInner(dayDTO, resultCalendar)
            // 5. 次数减少
            remindCountDown--
        }
    }

    // 6. 开始循环直到次数用完
    while (remindCountDown > 0) {
        if (checkIsActive) {
            ensureActive()
        }
        if (isHaveEndRecycleDate(dayDTO)) {
            val recycleEndCalendar = getRecycleEndCalendar(dayDTO)
            // The custom end date check comes before the event, so a date after the end date ends
            // the series.
            if (targetCalendar.after(recycleEndCalendar)) {
                // 3. 如果超过了自定义结束日期，则退出循环
                break
            }
            createCalendar(targetCalendar)
        } else {
            createCalendar(targetCalendar)
        }

        // 设置年
        yearNow += recycleNum
        // yearNow stays on the series fixed by the start year: start year 10, current year 15 and
        // recycleNum 2 give 10 + (5 + 1) / 2 * 2 = 16, then 18, 20 and so on.
        targetCalendar.set(Calendar.YEAR, yearNow)
        // With a lenient Calendar, set(YEAR) on 29 February in a non-leap year rolls to 1 March;
        // the original day is passed to the helper along with the moved calendar.
        checkSolarCalendarLastDay4YearRepeat(targetCalendar, lunarTodayDay)
    }
}

/**
 * 日和周是一个逻辑
 */
private fun CoroutineScope.resolveRepeat4DayAndWeek(
    todayCalendar: Calendar,
    targetCalendar: Calendar,
    dayDTO: DayDTO,
    checkIsActive: Boolean,
    recycleNum: Int,
    needPlusDay: Int = 1,
) {
    // 1. 获取今年年份
    val yearNow = todayCalendar.get(Calendar.YEAR)

    // 2. 获取需要提醒的次数
    var remindCountDown = if (isHaveEndRecycleNum(dayDTO)) {
        dayDTO.recycle_end_num ?: 60
    } else {
        // 往后【2】年时间
        60
    } + 1

    // 创建日历并减少次数
    fun createCalendar(resultCalendar: Calendar) {
        // Past dates are skipped without decrementing, so a series starting long ago steps from
        // its original date through every earlier occurrence before any event is made.
        if (resultCalendar.isEqualOrAfterToday()) {
            // 4. 创建日历
            createCalendarEventInner(dayDTO, resultCalendar)
            // 5. 次数减少
            remindCountDown--
        }
    }

    // 3. 循环，在当前月份循环。往后+1
    while (if (isHaveEndRecycleNum(dayDTO)) remindCountDown > 0 else targetCalendar.getYear() < yearNow + 2) {
        if (checkIsActive) {
            ensureActive()
        }
        // Without an end count, the while condition limits the walk to dates before the year two
        // years after this one.
        if (isHaveEndRecycleDate(dayDTO)) {
            val recycleEndCalendar = getRecycleEndCalendar(dayDTO)
            if (targetCalendar.after(recycleEndCalendar)) {
                // 3. 如果超过了自定义结束日期，则退出循环
                break
            }
            createCalendar(targetCalendar)
        } else {
            // 判断年，如果大于2年时间，则退出循环
            if (targetCalendar.getYear() > yearNow + 2) {
                // With an end count but no end date, this cap still stops the walk after two years
                // past this year.
                break
            }
            createCalendar(targetCalendar)
        }

        // 如果用天，则不变，如果用周，则加7
        targetCalendar.add(Calendar.DAY_OF_MONTH, recycleNum * needPlusDay)
    }
}

private fun CoroutineScope.resolveRepeat4MonthSolar(
    todayCalendar: Calendar,
    targetCalendar: Calendar,
    dayDTO: DayDTO,
    recycleNum: Int,
    checkIsActive: Boolean
) {
    // 1. 获取年份
    val yearNow = todayCalendar.get(Calendar.YEAR)

    // 2. 获取日
    val day = targetCalendar.get(Calendar.DAY_OF_MONTH)

    // 3. 没有结束次数时，从今年开始循环
    if (!isHaveEndRecycleNum(dayDTO)) {
        // With an end count the series keeps its original year, so past months are skipped one by
        // one until today.
        targetCalendar.set(Calendar.YEAR, yearNow)
    }

    // 2. 获取需要提醒的次数
    val needRecycleNum = if (isHaveEndRecycleNum(dayDTO)) {
        // 60 monthly steps cover the five-year window named in the comment above when recycle_num
        // is 1.
        dayDTO.recycle_end_num ?: 60
    } else {
        // 往后【5】年时间
        60
    } + 1

    // 3. 剩余提醒次数
    var remindCountDown = needRecycleNum
    fun createCalendar(resultCalendar: Calendar) {
        if (resultCalendar.isEqualOrAfterToday()) {
            // 4. 创建日历
            createCalendarEventInner(dayDTO, resultCalendar)
            // 5. 次数减少
            remindCountDown--
        }
    }

    val realCalendar = targetCalendar.clone() as Calendar
    // 向前提醒
    while (
        realCalendar.getYear() == yearNow &&
        realCalendar.compareTo(targetCalendar) > 0
    ) {
        realCalendar.add(Calendar.MONTH, -recycleNum)
        createCalendar(realCalendar)
    }
    // 当前时间开始
    var lunarYearIndex2 = targetCalendar.get(Calendar.YEAR)
    // lunarYearIndex2 holds the Gregorian year of the current occurrence, updated after each month
    // step.
    while (if (isHaveEndRecycleNum(dayDTO)) remindCountDown > 0 else lunarYearIndex2 < yearNow + 5) {
        if (checkIsActive) {
            ensureActive()
        }
        // 5. 创建新的日
        if (isHaveEndRecycleDate(dayDTO)) {
            if (targetCalendar.after(getRecycleEndCalendar(dayDTO))) break
            createCalendar(targetCalendar)
        } else {
            if (lunarYearIndex2 > yearNow + 5) break
            createCalendar(targetCalendar)
        }
        // 6. 添加月
        targetCalendar.add(Calendar.MONTH, recycleNum)
        // Calendar.add(MONTH) clamps to the last day of a shorter month, e.g. the 31st moves to
        // the 30th or to the end of February.
        lunarYearIndex2 = targetCalendar.get(Calendar.YEAR)
        // The original day of month goes to the helper together with the clamped calendar, so
        // later steps are not fixed to the shorter day.
        checkSolarCalendarLastDay4MonthRepeat(targetCalendar, day)
    }
}

/**
 * Adds one event per offset in reminder_special, each at the target date plus that many days, with
 * the formatted count appended to the title.
 */
private fun CoroutineScope.resolve4SpecialReminder(
    dayDTO: DayDTO,
    checkIsActive: Boolean,
    repository: LocalAppRepository
) {
    // 3. 如果有特殊提醒，则将其添加到日历
    if (dayDTO.reminder_special != null) {
        // Entries are split on commas and blank ones are dropped, so "0,,6" gives offsets 0 and 6.
        if (dayDTO.reminder_special!!.isBlank().not()) {
            // 5. 添加特殊提醒
            // split为我们需要的数据，0,6,9 -> [0,6,9]
            val split: List<String> = dayDTO.reminder_special!!
                .split(",")
                .filter { it.isBlank().not() }
            split.forEach {
                if (checkIsActive) {
                    ensureActive()
                }
                val targetCalendar = getTargetCalendar(dayDTO)
                // Entries are not trimmed: toInt throws NumberFormatException for any entry that
                // is not a plain integer, such as " 6", and the exception propagates out of this
                // function.
                val num = it.toInt()
                // When this config is true the start day counts as day one, so entry 6 is placed 5
                // days after the target.
                val positiveNumDayCountFirstDay = repository.appConfig.positiveNumDayCountFirstDay
                val result = if (positiveNumDayCountFirstDay == true) {
                    // 扣一个眼前的一天
                    num - 1
                } else {
                    num
                }
                targetCalendar.add(Calendar.DAY_OF_YEAR, result)

                // Only in English is the entry reformatted, through toEnNumStr on its Long value;
                // otherwise the raw entry string fills the format.
                val diffDayStr = if (LanguageHelper.isEn()) it.toLong().toEnNumStr() else it
                val numStr = AppData.context.getString(R.string.module_day_num_format, diffDayStr)
                createCalendarEventInner(dayDTO, targetCalendar, "${dayDTO.title} ${numStr}")
            }
        }
    }
}

private fun createCalendarEventInner(
    item: DayDTO,
    targetCalendar: Calendar,
    specifiedTitle: String? = null
) {
    Log.e(TAG, "createCalendar 尝试: ${targetCalendar.time.time.formatDate()}")
    // Any Exception thrown below is swallowed, so one failing date doesn't stop the caller's loop.
    try {
        val context = AppData.context
        val title = if (specifiedTitle.isNullOrBlank()) item.title else specifiedTitle
        // 1. 添加日历提醒时间
        val reminderCalendar = addReminderTime(item, targetCalendar.cloneV2())
        // 2. 添加高级提醒时间
        val advancedDays = item.advanced_days ?: 0
        val str = context.getString(R.string.module_calendar_reminder_from)
        // Reminder modes other than null, 0 and 1 create no dated reminder here, but the end_time
        // days below still run.
        when (item.reminder_mode) {
            null, 0 -> {
                if (advancedDays >= 0) {
                    // Mode 0 makes one event per day counting back: advanced_days 2 gives events
                    // on D, D-1 and D-2 with index 0, 1 and 2, which select the prefixes from
                    // getPrefix.
                    for (it in 0..advancedDays) {
                        // 3. 添加高级提醒时间
                        addCalendarEventByIndex(it, title, item, context, reminderCalendar, str)

                        // 5. 提醒日期前移一天
                        reminderCalendar.add(Calendar.DAY_OF_MONTH, -1)
                    }
                }
            }
            // Mode 1 makes at most two events: the day itself and the day advanced_days earlier.
            1 -> {
                addCalendarEventByIndex(0, title, item, context, reminderCalendar, str)
                if (advancedDays != 0) {
                    reminderCalendar.add(Calendar.DAY_OF_MONTH, -advancedDays)
                    addCalendarEventByIndex(advancedDays, title, item, context, reminderCalendar, str)
                }
            }
        }

        // 6. 添加结束提醒时间
        if (item.end_time.isNullOrBlank().not()) {
            val start = addReminderTime(item, targetCalendar.cloneV2())
            // 将结束时间由UTC字符串转为Date
            val endCalendar = Calendar.getInstance().apply {
                // If utcString2Date yields null, the current time is used as the end.
                time = item.end_time?.utcString2Date() ?: Date()
            }
            val end = addReminderTime(item, endCalendar.cloneV2())
            // 跳过今天，因为当天创建好了
            start.add(Calendar.DAY_OF_MONTH, 1)
            // Calendar's compareTo backs the <= comparison, so the end day itself is included.
            while (start <= end) {
                addCalendarEventByIndex(0, title, item, context, start, str)
                // 增加天数
                start.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    } catch (e: Exception) {
        // 写入日历失败时忽略
    }
}

/**
 * 添加日历提醒
 * @param reminderCalendar 提醒时间
 * @param title 提醒标题
 * @param dto 提醒对象
 * @param context 上下文
 */
private fun addCalendarEventByIndex(
    index: Int,
    title: String?,
    dto: DayDTO,
    context: AppData,
    reminderCalendar: Calendar,
    str: String?
) {
    // The index only chooses the title prefix; the event timing comes entirely from
    // reminderCalendar.
    val prefix: String =
        getPrefix(index)
    // 再次过滤
    if (reminderCalendar.isEqualOrAfterNow()) {
        // Events are compared with the current moment, not today's midnight, so an earlier time
        // today is skipped.
        val startMillis = reminderCalendar.time.time

        // 结束时间为开始时间往后1小时
        val tempReminderCalendar = reminderCalendar.clone() as Calendar
        // Each event lasts one hour from its start.
        tempReminderCalendar.add(Calendar.HOUR_OF_DAY, 1)

        val endMillis =
            tempReminderCalendar.time.time
        CalendarReminderUtils.addCalendarEvent(
            context,
            prefix + title,
            dto.remark + "\n" + str,
            startMillis,
            endMillis
        )
    } else {
        Log.e(TAG, "addCalendarEventByIndex: 在今天之前的日子：不插入日历时间")
    }
}

/**
 * Index 0 adds no prefix, while 1 and 2 use fixed strings. Any other value, including negative
 * ones, goes through the format with its number, and a trailing space separates the prefix from
 * the title.
 */
private fun getPrefix(number: Int): String {
    val context = AppData.context

    return when (number) {
        0 -> ""
        1 -> context.getString(R.string.module_calendar_reminder_tomorrow) + " "
        2 -> context.getString(R.string.module_calendar_reminder_the_day_after_tommorow) + " "
        else -> context.getString(
            R.string.module_calendar_reminder_days_after_today,
            number.toString()
        ) + " "
    }
}
