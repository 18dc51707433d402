/*
 * Works out, for each day entry, how far today is from its start, from its current or next repeat
 * and from its end, and keeps one result per entry id for the current day. resolveData checks the
 * cache and calls calculateAndSetRecord, which runs calculator and then setRecord, which writes
 * both maps together. calculator branches on repeat unit, on solar or lunar dates, and on whether
 * repeats stop after a count, at an end date or never, walking an index calendar to the
 * occurrence. A calculateDiffDaysAndEndDate helper fills Ref holders, which calculator copies into
 * dayVO.calculator. Lunar dates map back to solar calendars, with the day clamped to the month's
 * length.
 */
package com.torvinor.remember.helper

import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.LunarYear
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.diffDays
import com.torvinor.lib_core.isAfterToday
import com.torvinor.lib_core.isBeforeToday
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.ktx.calendar
import com.torvinor.remember.ktx.checkSolarCalendarLastDay4MonthRepeat
import com.torvinor.remember.ktx.checkSolarCalendarLastDay4YearRepeat
import com.torvinor.remember.ktx.getSwitchDateStr
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.year
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.getRecycleEndCalendar
import com.torvinor.repository.entity.vo.DayCalculatorVO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.utcString2Date
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * @description 处理离现在还有多少天，到时间之后，已经过了多少天
 */
object DayCalculatorHelper {

    private const val TAG = "DayCalculatorHelper"

    /**
     * Results keyed by entity id. resolveData hands the stored object itself to each DayVO with
     * that id, and calculator writes into dayVO.calculator field by field. A recompute through any
     * one of them therefore updates what all of them hold.
     */
    private val cacheDay = HashMap<String, DayCalculatorVO>()

    /**
     * Entity id to the day string (today at midnight, through date2UtcString) on which that id was
     * last computed. An id has an entry here exactly when cacheDay has one, since setRecord sets
     * both and the remove methods drop both.
     */
    private var recordDateMap = HashMap<String, String>()

    private fun isExist(did: String): Boolean {
        return cacheDay.containsKey(did)
    }

    private fun get(did: String): DayCalculatorVO? {
        return cacheDay[did]
    }

    /**
     * Only entries of type 0 are ever stored (see setRecord), so other types have nothing to drop.
     * Removing both entries makes the next resolveData compute this id afresh.
     */
    fun removeRecord(dayVO: DayVO) {
        if (dayVO.type == 0) {
            val id = dayVO.entity.id
            recordDateMap.remove(id)
            cacheDay.remove(id)
        }
    }

    /**
     * Clears both maps, so every entry is recomputed on its next resolveData.
     */
    fun removeAllRecord() {
        recordDateMap.clear()
        cacheDay.clear()
    }

    /**
     * True when the id has no recorded day, since a missing record reads as blank, or when it was
     * last computed on a different day. Cached results are thus reused only on the day they were
     * computed, before the days-left counts go stale.
     */
    private fun isNeedRefreshDate(dayVO: DayVO): Boolean {
        val today = Calendar.getInstance().withoutTime().time.date2UtcString()
        val lastRefreshDate = recordDateMap[dayVO.entity.id] ?: ""
        return lastRefreshDate.isBlank() || today != lastRefreshDate
    }

    /**
     * Resolves each item in list order. Items that share an id end up sharing one cached
     * calculator object: the first computes and stores it, and the rest attach it.
     */
    fun resolveData(list: List<DayVO>) {
        list.forEach {
            resolveData(it)
        }
    }

    /**
     * A miss computes and records. A hit first attaches the cached calculator and then recomputes
     * if the recorded day isn't today. That recompute writes into the object just attached, so the
     * shared cache entry is updated in place.
     */
    fun resolveData(dayVO: DayVO) {
        val day = dayVO.entity
        if (!isExist(day.id)) {
            calculateAndSetRecord(dayVO)
        } else {
            get(day.id)?.let {
                dayVO.calculator = it
            }
            if (isNeedRefreshDate(dayVO)) {
                calculateAndSetRecord(dayVO)
            }
        }
    }

    /**
     * Always recomputes, whatever the cache holds. calculator must run first, because setRecord
     * stores dayVO.calculator as it stands, together with today's day string.
     */
    fun calculateAndSetRecord(dayVO: DayVO) {
        calculator(dayVO)
        setRecord(dayVO)
    }

    /**
     * Entries of other types, or with a blank id, are not stored. resolveData therefore recomputes
     * them on every call, unless a stored entry happens to share their id.
     */
    private fun setRecord(dayVO: DayVO) {
        if (dayVO.type == 0) {
            val id = dayVO.entity.id
            if (id.isBlank()) return
            val today = Calendar.getInstance().withoutTime().time.date2UtcString()
            recordDateMap[id] = today
            // Stores the object itself, which is what lets later DayVOs with this id share it.
            cacheDay[id] = dayVO.calculator
        }
    }

    /**
     * 计算天数
     */
    private fun calculator(dayVO: DayVO) {
        val day = dayVO.entity
        // A target_time that doesn't parse ends the calculation here and leaves every calculator
        // field as it was. setRecord still runs afterwards.
        val startDate = day.target_time.utcString2Date() ?: return
        // Today at midnight. Every comparison and count below is taken against this value.
        val today = Calendar.getInstance().withoutTime()
        val todayDate = today.time
        var startDateStr = ""
        // The Ref holders let the helper methods write results back. Their starting values are
        // empty strings, endDate at the current moment, differDays 0 and differYearMonthDay null.
        // These reach dayVO.calculator unchanged when no branch sets them, as with a recycle code
        // that none of the four cases matches.
        val endDateStr = Ref.ObjectRef<String>()
        endDateStr.element = ""
        val endDate = Ref.ObjectRef<Calendar>()
        endDate.element = Calendar.getInstance()
        val differDays = Ref.LongRef()
        val differYearMonthDay = Ref.ObjectRef<DayVO.DayWithYearMonthDayVO?>()
        var solarLunarStartDate = ""
        val solarLunarEndDate = Ref.ObjectRef<String>()
        solarLunarEndDate.element = ""
        //有重复时计算最近一次到现在多少天
        if (day.recycle != DayRepeat.NONE.code && !startDate.isAfterToday()) {
            // Reached only for a repeating entry whose start is today or earlier; a start after
            // today takes the final else and counts to the start. Each unit below walks
            // indexCalendar forward from the start to the occurrence to show.
            if (day.recycle == DayRepeat.YEAR.code) {
                // recycle_num is the step between occurrences, in the unit's own measure (years
                // here). A null value means 1.
                val recycle_num = day.recycle_num ?: 1
                // Held in a Ref because the lunar code and the end helpers replace the Calendar
                // rather than move it.
                val indexCalendar = Ref.ObjectRef<Calendar>()
                indexCalendar.element = Calendar.getInstance().apply {
                    setTime(startDate)
                }
                //公历
                if (!day.islunar) {
                    // These counts are taken from the start itself. The end helpers overwrite
                    // differDays, differYearMonthDay and endDateStr only when this differDays is
                    // non-zero. When the start's own count is 0, these values stand and endDateStr
                    // stays empty.
                    startDateStr = day.getTargetDateStr(indexCalendar.element)
                    solarLunarStartDate = indexCalendar.element.getSwitchDateStr()
                    differDays.element = indexCalendar.element.time.diffDays()
                    differYearMonthDay.element =
                        CalendarHelper.getDifferDays2YearMonthDay(indexCalendar.element.time, todayDate, false)
                    // The years of today and of the start. dateYear then advances as the year of
                    // the occurrence.
                    val todayYear = today.get(Calendar.YEAR)
                    var dateYear = indexCalendar.element.get(Calendar.YEAR)
                    // The start's day of month is kept so it can go to
                    // checkSolarCalendarLastDay4YearRepeat with the final occurrence.
                    val dateDayOfMonth = indexCalendar.element.get(Calendar.DAY_OF_MONTH)
                    //每年重复
                    if (day.recycle_end_num != null && day.recycle_end_num != 0) {//重复n次
                        val num = day.recycle_end_num ?: 1
                        var index = 0
                        // return@loop leaves the whole repeat, not just one pass. With a count of
                        // 3 in the example above, the walk ends on 2023-03-10, already past, with
                        // progress "3/3". The count caps how far the occurrence can move.
                        run loop@{
                            repeat(num) {
                                if (dateYear > todayYear || (dateYear == todayYear && indexCalendar.element.after(today))) {
                                    return@loop
                                }
                                //+1年
                                dateYear += recycle_num
                                // Setting YEAR keeps month and day. Under Calendar's default
                                // lenient mode, a Feb 29 start set into a common year rolls to Mar
                                // 1. The start's day of month travels to
                                // checkSolarCalendarLastDay4YearRepeat with the result.
                                indexCalendar.element[Calendar.YEAR] = dateYear
                                index++
                            }
                        }
                        // The steps taken out of the configured count, such as "4/5". It is set
                        // before the helper runs, and the helper doesn't touch it.
                        dayVO.calculator.endRecycleProcess = "$index/$num"
                        // The helper passes this occurrence on as endDate. For a repeating entry,
                        // the end is therefore the current or next occurrence, not end_time.
                        calculateDiffDaysAndEndDate(
                            indexCalendar,
                            dateDayOfMonth,
                            differDays,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    } else if (day.recycle_end_date != null && day.recycle_end_date!!.isNotBlank()) {//重复至某日期
                        // End-date mode. The loop adds a period before its first check, so at
                        // least one step is always taken. A start already in the end date's year
                        // steps once, lands past the end date and comes back to the start.
                        val recycleEndCalendar = day.getRecycleEndCalendar()
                        while (true) {
                            dateYear += recycle_num
                            indexCalendar.element[Calendar.YEAR] = dateYear
                            // Stops at the end date's year or at the first occurrence from today
                            // on, whichever comes first. An occurrence later than the end date is
                            // stepped back one period. Example: start 2018-05-01, end in 2030,
                            // today 2023-08-01 gives 2024-05-01.
                            if (dateYear >= recycleEndCalendar.year) {
                                if (indexCalendar.element.time.compareTo(recycleEndCalendar.time) > 0) {
                                    indexCalendar.element[Calendar.YEAR] = dateYear - recycle_num
                                }
                                break
                            } else if (dateYear > todayYear || !indexCalendar.element.time.isBeforeToday()) {
                                if (indexCalendar.element.time.compareTo(recycleEndCalendar.time) > 0) {
                                    indexCalendar.element[Calendar.YEAR] = dateYear - recycle_num
                                }
                                break
                            }
                        }
                        calculateDiffDaysAndEndDate(
                            indexCalendar,
                            dateDayOfMonth,
                            differDays,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    } else {
                        //death cycle
                        //计算周期数
                        val dayOfYearCycle =
                            todayYear - dateYear
                        // Endless mode: cycle is the number of years from today's year to the next
                        // year on the start's series of recycle_num-year steps. Start 2018, step
                        // 2, today 2023: the gap is 5, so cycle is (2 - 5 % 2) % 2 = 1, giving
                        // 2024. With a gap smaller than the step, such as start 2022, cycle is 2 -
                        // 1 = 1, again 2024.
                        val b = dayOfYearCycle / recycle_num >= 1
                        // A gap of 0 (a start earlier this year) gives cycle = recycle_num, so
                        // this year's date, already reached, is skipped. With step 1 and a longer
                        // gap, the % yields 0 and today's year itself is tried; if that date has
                        // passed, the check below moves it a year on.
                        val cycle =
                            (if (b) ((recycle_num - dayOfYearCycle % recycle_num) % recycle_num) else (recycle_num - dayOfYearCycle))
                        //这里计算出来是满足【cycle】天之后，并非本次日期就是周期
                        val year = cycle + todayYear
                        //每到周期，当年是否重复
                        indexCalendar.element[Calendar.YEAR] = year
                        // If this year's date has already passed, the next one is recycle_num years on.
                        if (indexCalendar.element.time.isBeforeToday()) {
                            indexCalendar.element[Calendar.YEAR] = year + recycle_num
                        }
                        calculateDiffDaysAndEndDate(
                            indexCalendar,
                            dateDayOfMonth,
                            differDays,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    }
                } else {//农历
                    // Lunar yearly: the start's lunar month and day recur each lunar year.
                    // getIndexCalendar converts each occurrence back to a solar calendar.
                    startDateStr = day.getTargetDateStr(indexCalendar.element)
                    solarLunarStartDate = indexCalendar.element.getSwitchDateStr()
                    differDays.element = indexCalendar.element.time.diffDays()
                    differYearMonthDay.element =
                        CalendarHelper.getDifferDays2YearMonthDay(indexCalendar.element.time, todayDate, false)
                    val dateLunar = indexCalendar.element.toLunar()
                    val todayLunar = today.toLunar()
                    val dateYear = Ref.IntRef()
                    // Starts as today's lunar year, and only the endless branch keeps that value.
                    // The count and end-date branches reset it to the start's lunar year.
                    dateYear.element = todayLunar.year

                    // 当前公历月份转换成农历月份
                    val dateMonth = abs(dateLunar.month)
                    val dateDay = dateLunar.day

                    //每年重复
                    if (day.recycle_end_num != null && day.recycle_end_num != 0) {//重复n次
                        // Count mode, as in the solar case, but it steps lunar years and maps each
                        // one through getIndexCalendar.
                        dateYear.element = dateLunar.year
                        val num = day.recycle_end_num ?: 1
                        var index = 0
                        run loop@{
                            repeat(num) {
                                // The test compares lunar years, but within today's lunar year the
                                // solar calendars decide whether this year's occurrence is still
                                // ahead.
                                if (dateYear.element > todayLunar.year || (dateYear.element == todayLunar.year && indexCalendar.element.after(
                                        today
                                    ))
                                ) {
                                    return@loop
                                }
                                //+1年
                                dateYear.element += recycle_num
                                // getIndexCalendar sets indexCalendar.element itself as well as
                                // returning it, so this assignment stores the same value.
                                indexCalendar.element = getIndexCalendar(indexCalendar, dateYear, dateMonth, dateDay)
                                index++
                            }
                        }
                        dayVO.calculator.endRecycleProcess = "$index/$num"
                        // The helper's extra step is skipped here because recycle_end_num is set.
                        // The occurrence stays where the count left it, even if that is before
                        // today.
                        calculateDiffDaysAndEndDateLunarYear(
                            indexCalendar,
                            dateYear,
                            differDays,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate,
                            dateMonth,
                            dateDay
                        )
                    } else if (day.recycle_end_date != null && day.recycle_end_date!!.isNotBlank()) {//重复至某日期
                        // End-date mode, stepping lunar years from the start. It stops on reaching
                        // the end date's year, or once the lunar year is today's or later. Either
                        // way, it steps back one period if the occurrence passed the end date.
                        dateYear.element = dateLunar.year
                        val recycleEndCalendar = day.getRecycleEndCalendar()
                        while (true) {
                            dateYear.element += recycle_num
                            indexCalendar.element = getIndexCalendar(indexCalendar, dateYear, dateMonth, dateDay)
                            // Example: start lunar year 2016, step 2, end in 2030, today in lunar
                            // 2023. Years 2018, 2020 and 2022 fall below today's year and the walk
                            // goes on; it stops at 2024.
                            if (dateYear.element >= recycleEndCalendar.year) {
                                // 超出截止日期
                                if (indexCalendar.element.time.compareTo(recycleEndCalendar.time) > 0) {
                                    dateYear.element -= recycle_num
                                    indexCalendar.element = getIndexCalendar(indexCalendar, dateYear, dateMonth, dateDay)
                                }
                                break
                            } else if (dateYear.element < todayLunar.year) {
                                // 还没到今年
                            } else {
                                // 超出截止日期
                                if (indexCalendar.element.time.compareTo(recycleEndCalendar.time) > 0) {
                                    dateYear.element -= recycle_num
                                    indexCalendar.element = getIndexCalendar(indexCalendar, dateYear, dateMonth, dateDay)
                                }
                                break
                            }
                        }
                        // Reaching this branch means recycle_end_num is null or 0, so the helper
                        // may still add a step. With step 1 the loop stops at today's lunar year;
                        // if that occurrence has passed, the helper moves it a year on, unless
                        // that passes the end date.
                        calculateDiffDaysAndEndDateLunarYear(
                            indexCalendar,
                            dateYear,
                            differDays,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate,
                            dateMonth,
                            dateDay
                        )
                    } else {
                        //death cycle
                        //计算周期数
                        val b = (dateYear.element - dateLunar.year) / recycle_num >= 1
                        // Endless mode, with the same cycle arithmetic as the solar case on lunar
                        // years. Start lunar 2015, step 3, today lunar 2023: the gap is 8 and
                        // cycle is (3 - 8 % 3) % 3 = 1, so the occurrence falls in lunar 2024. The
                        // helper adds a further step if the occurrence is already before today.
                        val cycle =
                            (if (b) (recycle_num - (dateYear.element - dateLunar.year) % recycle_num) % recycle_num else (recycle_num - (dateYear.element - dateLunar.year)))
                        //这里计算出来是满足【cycle】天之后，并非本次日期就是周期
                        //每到周期，当年是否重复
                        dateYear.element += cycle
                        indexCalendar.element = getIndexCalendar(indexCalendar, dateYear, dateMonth, dateDay)
                        calculateDiffDaysAndEndDateLunarYear(
                            indexCalendar,
                            dateYear,
                            differDays,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate,
                            dateMonth,
                            dateDay
                        )
                    }
                }
            } else if (day.recycle == DayRepeat.MONTH.code) {
                // Monthly: recycle_num counts the months between occurrences. A null value means
                // 1.
                val recycle_num = day.recycle_num ?: 1
                val indexCalendar = Ref.ObjectRef<Calendar>()
                indexCalendar.element = Calendar.getInstance().apply {
                    setTime(startDate)
                }
                // Used only by the endless solar branch.
                val todayYear = today.get(Calendar.YEAR)
                //公历
                if (!day.islunar) {
                    startDateStr = day.getTargetDateStr(indexCalendar.element)
                    solarLunarStartDate = indexCalendar.element.getSwitchDateStr()
                    differDays.element = indexCalendar.element.time.diffDays()
                    differYearMonthDay.element =
                        CalendarHelper.getDifferDays2YearMonthDay(indexCalendar.element.time, todayDate, false)
                    // startYear feeds the endless branch's jump. startDayOfMonth goes to
                    // checkSolarCalendarLastDay4MonthRepeat after the steps.
                    val startYear = indexCalendar.element.get(Calendar.YEAR)
                    val startDayOfMonth = indexCalendar.element.get(Calendar.DAY_OF_MONTH)
                    // Count mode: at most recycle_end_num steps of recycle_num months, stopping at
                    // the first occurrence on or after today.
                    if (day.recycle_end_num != null && day.recycle_end_num != 0) {//重复n次
                        val num = day.recycle_end_num ?: 1
                        var index = 0
                        run {
                            repeat(num) {
                                // Calendar equality compares settings such as the time zone and
                                // lenient mode as well as the instant. after() covers later
                                // instants.
                                if (indexCalendar.element == today || indexCalendar.element.after(today)) {
                                    return@run
                                }
                                //+1月
                                indexCalendar.element.add(Calendar.MONTH, recycle_num)
                                // Calendar.add pins a day that the target month lacks to that
                                // month's last day: Jan 31 plus one month gives Feb 28 in a common
                                // year. Later adds carry on from the pinned day. The start's day
                                // of month is therefore handed to the check after every step.
                                checkSolarCalendarLastDay4MonthRepeat(
                                    indexCalendar.element,
                                    startDayOfMonth
                                )
                                index++
                            }
                        }
                        dayVO.calculator.endRecycleProcess = "$index/$num"
                        calculateDiffDaysAndEndDateSolarMonth(
                            differDays,
                            indexCalendar,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    } else if (day.recycle_end_date != null && day.recycle_end_date!!.isNotBlank()) {//重复至某日期
                        // End-date mode: step while the occurrence is before both the end date and
                        // today, undoing any step that lands after the end date. Start Jan 10,
                        // step 2, end Jun 1, today Apr 15: the walk reaches Mar 10, then May 10,
                        // which is not before today, so May 10 is kept. With end May 1, the step
                        // to May 10 is undone and Mar 10, already past, is kept.
                        val recycleEndCalendar = day.getRecycleEndCalendar()
                        while (true) {
                            if (indexCalendar.element.before(recycleEndCalendar)) {
                                if (indexCalendar.element.before(today)) {
                                    indexCalendar.element.add(Calendar.MONTH, recycle_num)
                                    if (indexCalendar.element.after(recycleEndCalendar)) {
                                        indexCalendar.element.add(Calendar.MONTH, -recycle_num)
                                        break
                                    }
                                    continue
                                } else {
                                    break
                                }
                            } else {
                                break
                            }
                        }
                        // Here the day-of-month check runs once, on the final occurrence, not
                        // after each step.
                        checkSolarCalendarLastDay4MonthRepeat(
                            indexCalendar.element,
                            startDayOfMonth
                        )
                        calculateDiffDaysAndEndDateSolarMonth(
                            differDays,
                            indexCalendar,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    } else {
                        //death cycle
                        //计算周期数
                        val cycle = if (todayYear == startYear) 0 else todayYear - (startYear + 1)
                        //这里计算出来是满足【cycle】年之后，并非本次日期就是周期
                        // A whole number of repeat steps, so the months stay on the start's N-month series.
                        indexCalendar.element.add(Calendar.MONTH, cycle * 12 / recycle_num * recycle_num)
                        // Steps until the occurrence is on or after today, checking the day of
                        // month after each step, as in count mode.
                        while (indexCalendar.element.before(today)) {
                            indexCalendar.element.add(Calendar.MONTH, recycle_num)
                            checkSolarCalendarLastDay4MonthRepeat(
                                indexCalendar.element,
                                startDayOfMonth
                            )
                        }
                        calculateDiffDaysAndEndDateSolarMonth(
                            differDays,
                            indexCalendar,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    }
                } else {//农历
                    // Lunar monthly: the series follows lunar month numbers. Leap months are
                    // tracked by hand through dateMonth, dateYear and leapCount, and
                    // resolveIndexCalendar turns each lunar date back into a solar calendar.
                    startDateStr = day.getTargetDateStr(indexCalendar.element)
                    solarLunarStartDate = indexCalendar.element.getSwitchDateStr()
                    differDays.element = indexCalendar.element.time.diffDays()
                    differYearMonthDay.element =
                        CalendarHelper.getDifferDays2YearMonthDay(indexCalendar.element.time, todayDate, false)
                    val dateLunar = indexCalendar.element.toLunar()
                    val dateYear = Ref.IntRef()
                    dateYear.element = dateLunar.year

                    // 开始的农历月份
                    val dateMonth = Ref.IntRef()
                    // The month number without the leap sign. leapCount tracks whether the current
                    // occurrence is the leap copy.
                    dateMonth.element = abs(dateLunar.month)
                    // 区分开始的月是闰月还是正月
                    val startMonthIsLeap = dateLunar.month < 0
                    val dateDay = dateLunar.day
                    // 初始化闰月
                    var leapMonth = abs(LunarYear(dateYear.element).leapMonth)
                    // leapCount starts at 0. A value of 2 means the occurrence is the leap copy of
                    // month leapMonth, reached after its ordinary month. A value of 1 comes only
                    // from a series that starts in a leap month. Whenever the month number
                    // advances, leapCount goes back to 0.
                    val leapCount = Ref.IntRef()
                    // Count mode. Each pass of the outer loop takes one step of recycle_num lunar
                    // months from an occurrence before today. index counts finished steps. The
                    // loop ends at the first occurrence not before today, or once index reaches
                    // the count.
                    if (day.recycle_end_num != null && day.recycle_end_num != 0) {//重复n次
                        val num = day.recycle_end_num ?: 1
                        var index = 0
                        while (true) {
                            if (indexCalendar.element.before(today)) {
                                // loop holds the months still to move in this step. localMonth,
                                // from getLeftMonthOfStep, is the number of month slots left after
                                // the current one before the year ends.
                                var loop = recycle_num
                                // 经过循环，到达最大月份
                                var localMonth = getLeftMonthOfStep(dateMonth.element, leapMonth, leapCount.element, startMonthIsLeap)
                                // 未超过循环月，或者处于 12-最大月份 中间
                                // 量：导致差值变化，使得作为结束条件的时间点变换
                                if (loop > localMonth && loop != 1 || localMonth == 0) {
                                    // 年份+1
                                    dateYear.element += 1
                                    // 初始化循环月
                                    dateMonth.element = 1
                                    // 初始化闰月和当前月相等
                                    leapMonth = abs(LunarYear(dateYear.element).leapMonth)

                                    // leftMonth + 1-- => 已经运行了一次
                                    localMonth += 1
                                    // A step that would run past the year's last month, or that
                                    // starts on it, jumps to month 1 of the next lunar year, and
                                    // the jump counts as one month. Month 11 of a year without a
                                    // leap month, step 3: localMonth is 1, so 3 - 2 leaves 1, and
                                    // the inner loop moves from month 1 to month 2. With step 2,
                                    // loop reaches 0 here and the occurrence is month 1.
                                    loop -= localMonth
                                    // A step that ends exactly on month 1 is finished by the jump,
                                    // so it is counted here and the inner loop does nothing.
                                    if (loop <= 0) index++
                                    // 跨年，相当于年月日一起变化，则也就不存在闰月连续
                                }

                                // Moves one month slot at a time. When the month equals the year's
                                // leap month and an ordinary series has not yet visited the leap
                                // copy, the slot is the leap copy and the month number stays.
                                while (loop > 0) {

                                    // Looked up for every slot, though only the year change above
                                    // can alter it.
                                    leapMonth = abs(LunarYear(dateYear.element).leapMonth)
                                    // 如果闰月和本月相等，如果闰月超过2，才算新的一轮，月+1
                                    if (leapMonth == dateMonth.element && leapCount.element < 2) {//正月到今年最大月份,可能错行
                                        // Only a leap-month start passes this test, since
                                        // leapCount is below 2 here. For such a start the month
                                        // number moves on and leapCount ends at 1. An ordinary
                                        // start keeps the number and takes leapCount 2, the leap
                                        // copy.
                                        if (leapCount.element == 2 || startMonthIsLeap) {
                                            dateMonth.element += 1
                                            leapCount.element = 0
                                        }
                                        leapCount.element = if (startMonthIsLeap) 1 else 2
                                    } else {
                                        // Ordinary advance: the next month number, no longer on a
                                        // leap copy.
                                        dateMonth.element += 1
                                        leapCount.element = 0
                                    }
                                    loop -= 1
                                    // The step is counted when its last month slot is taken.
                                    if (loop == 0) {
                                        index++
                                    }
                                }

                                // The leap form is used only when the step ended on the leap copy.
                                // Every other occurrence is resolved here as an ordinary month,
                                // including those of a leap-month start.
                                if (leapCount.element == 2 && leapMonth == dateMonth.element) {
                                    resolveIndexCalendar(
                                        dateMonth,
                                        dateYear,
                                        dateDay,
                                        indexCalendar,
                                        leapCount,
                                        true
                                    )
                                } else {
                                    resolveIndexCalendar(
                                        dateMonth,
                                        dateYear,
                                        dateDay,
                                        indexCalendar,
                                        leapCount,
                                        false
                                    )
                                }
                            } else {
                                break
                            }
                            // Stop once recycle_end_num steps are taken, even if the occurrence is
                            // still before today.
                            if (index == num) break
                        }
                        dayVO.calculator.endRecycleProcess = "$index/$num"
                        calculateDiffDaysAndEndDateLunarMonth(
                            differDays,
                            indexCalendar,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    } else if (day.recycle_end_date != null && day.recycle_end_date!!.isNotBlank()) {//重复至某日期
                        // End-date mode. The start is resolved again first, using the leap form
                        // when the start was a leap month. Every single month slot of a step is
                        // then checked against the end date.
                        val recycleEndCalendar = day.getRecycleEndCalendar()
                        resolveIndexCalendar(
                            dateMonth,
                            dateYear,
                            dateDay,
                            indexCalendar,
                            leapCount,
                            startMonthIsLeap
                        )
                        // 超出截止日期后结束整个循环
                        outer@ while (true) {
                            // Steps only while the occurrence is before today. A step that crosses
                            // the end date is dropped whole.
                            if (indexCalendar.element.before(today)) {
                                // The occurrence before this step.
                                val prevCalendar = indexCalendar.element
                                // Reading prevCalendar back later works because
                                // resolveIndexCalendar reassigns indexCalendar.element rather than
                                // changing the Calendar it held. The leap month is looked up again
                                // for the year this step starts in.
                                leapMonth = abs(LunarYear(dateYear.element).leapMonth)
                                var loop = recycle_num
                                // 经过循环，到达最大月份
                                var localMonth = getLeftMonthOfStep(dateMonth.element, leapMonth, leapCount.element, startMonthIsLeap)
                                // 未超过循环月，或者处于 12-最大月份 中间
                                // 量：导致差值变化，使得作为结束条件的时间点变换
                                if (loop > localMonth && loop != 1 || localMonth == 0) {
                                    // 年份+1
                                    dateYear.element += 1
                                    // 初始化循环月
                                    dateMonth.element = 1
                                    // 初始化闰月和当前月相等
                                    leapMonth = abs(LunarYear(dateYear.element).leapMonth)
                                    // The same year rollover as in count mode. If the rollover
                                    // alone completes the step, month 1 of the next year is
                                    // resolved and checked against the end date here.
                                    localMonth += 1
                                    loop -= localMonth
                                    if (loop == 0) {
                                        resolveIndexCalendar(
                                            dateMonth,
                                            dateYear,
                                            dateDay,
                                            indexCalendar,
                                            leapCount,
                                            false
                                        )
                                        if (indexCalendar.element.time.after(recycleEndCalendar.time)) {
                                            indexCalendar.element = prevCalendar
                                            break@outer
                                        }
                                    }

                                    // 跨年，相当于年月日一起变化，则也就不存在闰月连续
                                }

                                // The same slot rules as in count mode. leapMonth is not looked up
                                // again in this loop, since the year cannot change inside it.
                                while (loop > 0) {
                                    // 如果闰月和本月相等，如果闰月超过2，才算新的一轮，月+1
                                    if (leapMonth == dateMonth.element && leapCount.element < 2) {//正月到今年最大月份,可能错行
                                        if (leapCount.element == 2 || startMonthIsLeap) {
                                            dateMonth.element += 1
                                            leapCount.element = 0
                                        }
                                        leapCount.element = if (startMonthIsLeap) 1 else 2
                                    } else {
                                        dateMonth.element += 1
                                        leapCount.element = 0
                                    }
                                    loop -= 1

                                    // Resolved after every slot, not just at the end of the step.
                                    // The leap form is used only when the slot is the leap copy.
                                    if (leapCount.element == 2 && leapMonth == dateMonth.element) {
                                        resolveIndexCalendar(
                                            dateMonth,
                                            dateYear,
                                            dateDay,
                                            indexCalendar,
                                            leapCount,
                                            true
                                        )
                                        // When a single month of the step lands after
                                        // recycle_end_date, the occurrence before the step is
                                        // restored and all stepping ends.
                                        if (indexCalendar.element.time.after(recycleEndCalendar.time)) {
                                            indexCalendar.element = prevCalendar
                                            break@outer
                                        }
                                    } else {
                                        resolveIndexCalendar(
                                            dateMonth,
                                            dateYear,
                                            dateDay,
                                            indexCalendar,
                                            leapCount,
                                            false
                                        )
                                        if (indexCalendar.element.time.after(recycleEndCalendar.time)) {
                                            indexCalendar.element = prevCalendar
                                            break@outer
                                        }
                                    }
                                }
                            } else {
                                // Stop at the first occurrence not before today.
                                break
                            }
                        }

                        calculateDiffDaysAndEndDateLunarMonth(
                            differDays,
                            indexCalendar,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    } else {
                        // Endless mode: resolve the start, using the leap form for a leap start.
                        // Then take whole steps of recycle_num months, with the same rollover and
                        // slot rules, until the occurrence is not before today.
                        resolveIndexCalendar(
                            dateMonth,
                            dateYear,
                            dateDay,
                            indexCalendar,
                            leapCount,
                            startMonthIsLeap
                        )
                        //death cycle
                        //计算周期数
                        while (indexCalendar.element.before(today)) {
                            leapMonth = abs(LunarYear(dateYear.element).leapMonth)
                            var loop = recycle_num
                            // 经过循环，到达最大月份
                            var localMonth = getLeftMonthOfStep(dateMonth.element, leapMonth, leapCount.element, startMonthIsLeap)
                            // 未超过循环月，或者处于 12-最大月份 中间
                            // 量：导致差值变化，使得作为结束条件的时间点变换
                            if (loop > localMonth && loop != 1 || localMonth == 0) {
                                // 年份+1
                                dateYear.element += 1
                                // 初始化循环月
                                dateMonth.element = 1
                                // 初始化闰月和当前月相等
                                leapMonth = abs(LunarYear(dateYear.element).leapMonth)
                                localMonth += 1
                                loop -= localMonth

                                // 跨年，相当于年月日一起变化，则也就不存在闰月连续
                            }

                            while (loop > 0) {
                                // 如果闰月和本月相等，如果闰月超过2，才算新的一轮，月+1
                                if (leapMonth == dateMonth.element && leapCount.element < 2) {//正月到今年最大月份,可能错行
                                    if (leapCount.element == 2 || startMonthIsLeap) {
                                        dateMonth.element += 1
                                        leapCount.element = 0
                                    }
                                    leapCount.element = if (startMonthIsLeap) 1 else 2
                                } else {
                                    dateMonth.element += 1
                                    leapCount.element = 0
                                }
                                loop -= 1
                            }

                            // Resolved once per step. Only an occurrence that is the leap copy
                            // uses the leap form.
                            if (leapCount.element == 2 && leapMonth == dateMonth.element) {
                                resolveIndexCalendar(
                                    dateMonth,
                                    dateYear,
                                    dateDay,
                                    indexCalendar,
                                    leapCount,
                                    true
                                )
                            } else {
                                resolveIndexCalendar(
                                    dateMonth,
                                    dateYear,
                                    dateDay,
                                    indexCalendar,
                                    leapCount,
                                    false
                                )
                            }
                        }

                        calculateDiffDaysAndEndDateLunarMonth(
                            differDays,
                            indexCalendar,
                            differYearMonthDay,
                            todayDate,
                            endDateStr,
                            day,
                            endDate,
                            solarLunarEndDate
                        )
                    }
                }
            } else if (day.recycle == DayRepeat.WEEK.code) {
                // Weekly: each step is 7 * recycle_num days, so step 2 moves 14 days.
                val recycle_num = day.recycle_num ?: 1
                // A plain Calendar, since nothing here replaces it. The helper passes this same
                // object on as endDate.
                val indexCalendar = Calendar.getInstance().apply {
                    setTime(startDate)
                }
                //init
                startDateStr = day.getTargetDateStr(indexCalendar)
                solarLunarStartDate = indexCalendar.getSwitchDateStr()
                differDays.element = indexCalendar.time.diffDays()
                differYearMonthDay.element =
                    CalendarHelper.getDifferDays2YearMonthDay(indexCalendar.time, todayDate, false)
                // Count mode: at most recycle_end_num steps, stopping at the first occurrence on
                // or after today. Start Jan 2, step 1, count 10, today Jan 20: the walk reaches
                // Jan 9, 16 and 23, and stops with progress "3/10".
                if (day.recycle_end_num != null && day.recycle_end_num != 0) {//重复n次
                    val num = day.recycle_end_num ?: 1
                    var index = 0
                    run {
                        repeat(num) {
                            if (indexCalendar == today || indexCalendar.after(today)) {
                                return@run
                            }
                            //+1周
                            indexCalendar.add(Calendar.DATE, 7 * recycle_num)
                            index++
                        }
                    }
                    dayVO.calculator.endRecycleProcess = "$index/$num"
                    calculateDiffDaysAndEndDateWeek(
                        differDays,
                        indexCalendar,
                        differYearMonthDay,
                        todayDate,
                        endDateStr,
                        day,
                        endDate,
                        solarLunarEndDate
                    )
                } else if (day.recycle_end_date != null && day.recycle_end_date!!.isNotBlank()) {//重复至某日期
                    // End-date mode: step while the occurrence is before both the end date and
                    // today, undoing any step that passes the end date. An occurrence on the end
                    // date itself is kept, because after() excludes equality.
                    val recycleEndCalendar = day.getRecycleEndCalendar()
                    while (true) {
                        if (indexCalendar.before(recycleEndCalendar)) {
                            if (indexCalendar.before(today)) {
                                indexCalendar.add(Calendar.DATE, 7 * recycle_num)
                                if (indexCalendar.after(recycleEndCalendar)) {
                                    indexCalendar.add(Calendar.DATE, -7 * recycle_num)
                                    break
                                }
                                continue
                            } else {
                                break
                            }
                        } else {
                            break
                        }
                    }
                    calculateDiffDaysAndEndDateWeek(
                        differDays,
                        indexCalendar,
                        differYearMonthDay,
                        todayDate,
                        endDateStr,
                        day,
                        endDate,
                        solarLunarEndDate
                    )
                } else {
                    //death cycle
                    while (indexCalendar.before(today)) {
                        // Endless mode: step until the occurrence is on or after today.
                        indexCalendar.add(Calendar.DATE, 7 * recycle_num)
                    }
                    calculateDiffDaysAndEndDateWeek(
                        differDays,
                        indexCalendar,
                        differYearMonthDay,
                        todayDate,
                        endDateStr,
                        day,
                        endDate,
                        solarLunarEndDate
                    )
                }
            } else if (day.recycle == DayRepeat.DAY.code) {
                // Daily: each step is recycle_num days. The three end modes match the weekly ones.
                val recycle_num = day.recycle_num ?: 1
                val indexCalendar = Calendar.getInstance().apply {
                    setTime(startDate)
                }
                //init
                startDateStr = day.getTargetDateStr(indexCalendar)
                solarLunarStartDate = indexCalendar.getSwitchDateStr()
                differDays.element = indexCalendar.time.diffDays()
                differYearMonthDay.element =
                    CalendarHelper.getDifferDays2YearMonthDay(indexCalendar.time, todayDate, false)
                if (day.recycle_end_num != null && day.recycle_end_num != 0) {//重复n次
                    val num = day.recycle_end_num ?: 1
                    var index = 0
                    run {
                        repeat(num) {
                            if (indexCalendar == today || indexCalendar.after(today)) {
                                return@run
                            }
                            //+1天
                            indexCalendar.add(Calendar.DATE, 1 * recycle_num)
                            index++
                        }
                    }
                    dayVO.calculator.endRecycleProcess = "$index/$num"
                    calculateDiffDaysAndEndDateDay(
                        differDays,
                        indexCalendar,
                        differYearMonthDay,
                        todayDate,
                        endDateStr,
                        day,
                        endDate,
                        solarLunarEndDate
                    )
                } else if (day.recycle_end_date != null && day.recycle_end_date!!.isNotBlank()) {//重复至某日期
                    val recycleEndCalendar = day.getRecycleEndCalendar()
                    while (true) {
                        if (indexCalendar.before(recycleEndCalendar)) {
                            if (indexCalendar.before(today)) {
                                indexCalendar.add(Calendar.DATE, 1 * recycle_num)
                                if (indexCalendar.after(recycleEndCalendar)) {
                                    // Undoes the step that passed the end date, leaving the last
                                    // occurrence not after it, which may be before today.
                                    indexCalendar.add(Calendar.DATE, -1 * recycle_num)
                                    break
                                }
                                continue
                            } else {
                                break
                            }
                        } else {
                            break
                        }
                    }
                    calculateDiffDaysAndEndDateDay(
                        differDays,
                        indexCalendar,
                        differYearMonthDay,
                        todayDate,
                        endDateStr,
                        day,
                        endDate,
                        solarLunarEndDate
                    )
                } else {
                    //death cycle
                    while (indexCalendar.before(today)) {
                        indexCalendar.add(Calendar.DATE, 1 * recycle_num)
                    }
                    calculateDiffDaysAndEndDateDay(
                        differDays,
                        indexCalendar,
                        differYearMonthDay,
                        todayDate,
                        endDateStr,
                        day,
                        endDate,
                        solarLunarEndDate
                    )
                }
            }
        } else {
            // Non-repeating entries, and repeating ones whose start is after today, count to the
            // start itself.
            val targetCalendar = Calendar.getInstance().apply {
                setTime(startDate)
            }
            startDateStr = day.getTargetDateStr(targetCalendar)
            solarLunarStartDate = targetCalendar.getSwitchDateStr()
            differDays.element = startDate.diffDays()
            // Unlike the repeat branches, this call leaves the third argument at its default.
            differYearMonthDay.element = CalendarHelper.getDifferDays2YearMonthDay(startDate, todayDate)
            // Without end_time, the end is the start calendar itself, the same object. Otherwise
            // endDate, created as now, is moved to end_time and its text forms are filled in.
            if (day.end_time.isNullOrBlank()) {
                endDate.element = targetCalendar
            } else {
                endDate.element.time = day.end_time?.utcString2Date()!!
                endDateStr.element = day.getTargetDateStr(endDate.element)
                solarLunarEndDate.element = endDate.element.getSwitchDateStr()
            }
        }
        // Total days from the start, taken whatever the repeat settings are.
        val totalDifferDays = startDate.diffDays()
        val isNoneRecycle = day.recycle == DayRepeat.NONE.code
        // The first-day setting applies only to non-repeating entries.
        val isCountFirstDay = RepositoryFactory.local()
            .appRepository().appConfig.positiveNumDayCountFirstDay == true && isNoneRecycle

        // When the setting applies, a negative count grows by one day: -5 becomes -6.
        dayVO.calculator.totalDifferDays =
            if (totalDifferDays < 0 && isCountFirstDay) totalDifferDays - 1 else totalDifferDays
        // The first-day flag is passed only for a start on or before today.
        dayVO.calculator.totalDifferYearMonthDay = CalendarHelper.getDifferDays2YearMonthDay(
            startDate, todayDate,
            startDate.compareTo(todayDate) <= 0 && isCountFirstDay
        )

        // The same adjustment for the displayed count. For a non-repeating entry, differDays is
        // the start's own count, so it matches totalDifferDays.
        if (differDays.element < 0 && isCountFirstDay) {
            differDays.element -= 1
        }
        dayVO.calculator.differDays = differDays.element
        dayVO.calculator.differYearMonthDay = differYearMonthDay.element
        // A fresh Calendar, kept separate from whatever calendar endDate holds; for a repeating
        // entry that may be the index calendar that started at the start.
        dayVO.calculator.startDate = Calendar.getInstance().apply {
            setTime(startDate)
        }
        dayVO.calculator.startDateStr = startDateStr
        dayVO.calculator.endDateStr = endDateStr.element
        dayVO.calculator.endDate = endDate.element
        dayVO.calculator.solarLunarStartDate = solarLunarStartDate
        dayVO.calculator.solarLunarEndDate = solarLunarEndDate.element

        // A period entry shows 0 while today lies within its start and end, both inclusive. This
        // overrides the count set above.
        if (dayVO.isPeriod) {
            // 在范围区间内，直接显示今天
            if (todayDate.compareTo(dayVO.calculator.startDate.time) >= 0
                && todayDate.compareTo(dayVO.calculator.endDate.time) <= 0) {
                dayVO.calculator.differDays = 0
            }
        }
        // The span from the start to endDate, minus 1, in days and as years, months and days. For
        // a repeating entry, endDate is the occurrence found above.
        dayVO.calculator.periodDifferDays = (startDate.diffDays(endDate.element.time) - 1)
        dayVO.calculator.periodDifferYearMonthDay =
            CalendarHelper.getDifferDays2YearMonthDay(startDate, endDate.element.time, true)
    }

    /**
     * Yearly solar end step. It passes the occurrence and the start's day of month to
     * checkSolarCalendarLastDay4YearRepeat, then makes the occurrence the endDate. The counts and
     * endDateStr are replaced only when the start's count is non-zero; otherwise those taken from
     * the start stand.
     */
    private fun calculateDiffDaysAndEndDate(
        idxCalendar: Ref.ObjectRef<Calendar>,
        dateDayOfMonth: Int,
        differDays: Ref.LongRef,
        differYearMonthDay: Ref.ObjectRef<DayVO.DayWithYearMonthDayVO?>,
        todayDate: Date,
        endDateStr: Ref.ObjectRef<String>,
        day: DayDTO,
        endDate: Ref.ObjectRef<Calendar>,
        solarLunarEndDate: Ref.ObjectRef<String>
    ) {
        checkSolarCalendarLastDay4YearRepeat(idxCalendar.element, dateDayOfMonth)
        if (differDays.element != 0L) {
            differDays.element = idxCalendar.element.time.diffDays()
            differYearMonthDay.element =
                CalendarHelper.getDifferDays2YearMonthDay(idxCalendar.element.time, todayDate, false)
            endDateStr.element = day.getTargetDateStr(idxCalendar.element)
        }
        // Stores the occurrence Calendar itself as endDate.
        endDate.element = idxCalendar.element
        solarLunarEndDate.element = idxCalendar.element.getSwitchDateStr()
    }

    // 获取真实的公历日期
    private fun getIndexCalendarWithLeap(
        lunarMonth: Int,
        lunarYear: Ref.IntRef,
        day: Int,
        isLeap: Boolean = false
    ): Calendar {
        // Returns the solar calendar for a lunar year, month and day, using that month's leap copy
        // when isLeap is set. A day past the month's length is clamped: day 30 in a 29-day month
        // gives day 29.
        val dateMonth =
            // 如果开始是闰月，为负月份
            if (isLeap) -lunarMonth else lunarMonth
        val dayCount = (LunarMonth.fromYm(lunarYear.element, dateMonth).dayCount)
        val dealDay =
            if ((dayCount) < day) dayCount else day
        return Lunar.fromYmd(lunarYear.element, dateMonth, dealDay)
            .solar.calendar
    }

    // 获取真实的公历日期
    private fun getIndexCalendar(
        idxCalendar: Ref.ObjectRef<Calendar>,
        lunarYear: Ref.IntRef,
        lunarMonth: Int,
        day: Int
    ): Calendar {
        // Resolves the ordinary month first. When that year's leap month has this number and the
        // ordinary date is already before today, it uses the leap copy instead, which follows the
        // ordinary month. The result is written into idxCalendar as well as returned.
        idxCalendar.element = getIndexCalendarWithLeap(lunarMonth, lunarYear, day)
        // 初始化循环月、日，转化为正常的日历时间
        // 有闰月，且循环月和闰月相等,如果该值 < 今日，就使用闰月，否则不闰月（必须规定每年只闰一月）
        if (abs(LunarYear(lunarYear.element).leapMonth) == lunarMonth) {
            val time = idxCalendar.element.time
            if (time.isBeforeToday()) {
                idxCalendar.element = getIndexCalendarWithLeap(lunarMonth, lunarYear, day, true)
            }
        }
        return idxCalendar.element
    }

    /**
     * 计算所需天数，可能存在浪费
     */
    private fun calculateDiffDaysAndEndDateLunarYear(
        idxCalendar: Ref.ObjectRef<Calendar>,
        lunarYear: Ref.IntRef,
        differDays: Ref.LongRef,
        differYearMonthDay: Ref.ObjectRef<DayVO.DayWithYearMonthDayVO?>,
        todayDate: Date,
        endDateStr: Ref.ObjectRef<String>,
        day: DayDTO,
        endDate: Ref.ObjectRef<Calendar>,
        solarLunarEndDate: Ref.ObjectRef<String>,
        lunarMonth: Int,
        lunarDay: Int
    ) {
        // A found occurrence that is already before today moves forward recycle_num lunar years,
        // unless the repeat count is used up or the next one falls after recycle_end_date.
        if (idxCalendar.element.isBeforeToday() && (day.recycle_end_num == null || day.recycle_end_num == 0)) {
            // The move happens only when recycle_end_num is null or 0. Among the lunar yearly
            // branches, that holds for the end-date and endless modes, while the count mode keeps
            // its occurrence.
            lunarYear.element += day.recycle_num ?: 1
            idxCalendar.element = getIndexCalendar(
                idxCalendar,
                lunarYear,
                lunarMonth,
                lunarDay
            )
            // Undone when the step passes recycle_end_date. The occurrence then stays before
            // today.
            if (!day.recycle_end_date.isNullOrBlank() && idxCalendar.element.time.after(day.getRecycleEndCalendar().time)) {
                lunarYear.element -= day.recycle_num ?: 1
                idxCalendar.element = getIndexCalendar(
                    idxCalendar,
                    lunarYear,
                    lunarMonth,
                    lunarDay
                )
            }
        }

        // The counts are replaced only when the start's own count is non-zero, as in the other end
        // helpers.
        if (differDays.element != 0L) {
            differDays.element = idxCalendar.element.time.diffDays()
            differYearMonthDay.element =
                CalendarHelper.getDifferDays2YearMonthDay(idxCalendar.element.time, todayDate, false)
            endDateStr.element = day.getTargetDateStr(idxCalendar.element)
        }
        endDate.element = idxCalendar.element
        solarLunarEndDate.element = idxCalendar.element.getSwitchDateStr()
    }

    /**
     * Monthly solar end step. It makes no day-of-month check, since the callers have already done
     * it.
     */
    private fun calculateDiffDaysAndEndDateSolarMonth(
        differDays: Ref.LongRef,
        idxCalendar: Ref.ObjectRef<Calendar>,
        differYearMonthDay: Ref.ObjectRef<DayVO.DayWithYearMonthDayVO?>,
        todayDate: Date,
        endDateStr: Ref.ObjectRef<String>,
        day: DayDTO,
        endDate: Ref.ObjectRef<Calendar>,
        solarLunarEndDate: Ref.ObjectRef<String>
    ) {
        if (differDays.element != 0L) {
            differDays.element = idxCalendar.element.time.diffDays()
            differYearMonthDay.element =
                CalendarHelper.getDifferDays2YearMonthDay(idxCalendar.element.time, todayDate, false)
            endDateStr.element = day.getTargetDateStr(idxCalendar.element)
        }
        endDate.element = idxCalendar.element
        solarLunarEndDate.element = idxCalendar.element.getSwitchDateStr()
    }

    /**
     * Returns the solar calendar for the lunar date in dateYear and dateMonth, using the leap
     * month when the flag is set. The day is clamped to that month's length.
     */
    private fun resolveIndexCalendar(
        dateMonth: Ref.IntRef,
        dateYear: Ref.IntRef,
        dateDay: Int,
        indexCalendar: Ref.ObjectRef<Calendar>,
        leapCount: Ref.IntRef,
        startMonthIsLeap: Boolean
    ) {
        val dealDateMonth = if (startMonthIsLeap) -dateMonth.element else dateMonth.element
        val dayCount = LunarMonth.fromYm(
            dateYear.element,
            dealDateMonth
        ).dayCount
        indexCalendar.element = Lunar.fromYmd(
            dateYear.element,
            dealDateMonth,
            if (dayCount < dateDay) dayCount else dateDay
        )
            .solar.calendar

        if (leapCount.element == 2 || startMonthIsLeap) {
            leapCount.element
        }
    }

    /**
     * Lunar monthly end step. resolveIndexCalendar has already clamped the day, so the occurrence
     * is taken as it is.
     */
    private fun calculateDiffDaysAndEndDateLunarMonth(
        differDays: Ref.LongRef,
        idxCalendar: Ref.ObjectRef<Calendar>,
        differYearMonthDay: Ref.ObjectRef<DayVO.DayWithYearMonthDayVO?>,
        todayDate: Date,
        endDateStr: Ref.ObjectRef<String>,
        day: DayDTO,
        endDate: Ref.ObjectRef<Calendar>,
        solarLunarEndDate: Ref.ObjectRef<String>
    ) {
        if (differDays.element != 0L) {
            differDays.element = idxCalendar.element.time.diffDays()
            differYearMonthDay.element =
                CalendarHelper.getDifferDays2YearMonthDay(idxCalendar.element.time, todayDate, false)
            endDateStr.element = day.getTargetDateStr(idxCalendar.element)
        }
        endDate.element = idxCalendar.element
        solarLunarEndDate.element = idxCalendar.element.getSwitchDateStr()
    }

    /**
     * Weekly end step. It takes the Calendar directly, because the weekly branch never replaces
     * it.
     */
    private fun calculateDiffDaysAndEndDateWeek(
        differDays: Ref.LongRef,
        idxCalendar: Calendar,
        differYearMonthDay: Ref.ObjectRef<DayVO.DayWithYearMonthDayVO?>,
        todayDate: Date,
        endDateStr: Ref.ObjectRef<String>,
        day: DayDTO,
        endDate: Ref.ObjectRef<Calendar>,
        solarLunarEndDate: Ref.ObjectRef<String>
    ) {
        if (differDays.element != 0L) {
            differDays.element = idxCalendar.time.diffDays()
            differYearMonthDay.element =
                CalendarHelper.getDifferDays2YearMonthDay(idxCalendar.time, todayDate, false)
            endDateStr.element = day.getTargetDateStr(idxCalendar)
        }
        endDate.element = idxCalendar
        solarLunarEndDate.element = idxCalendar.getSwitchDateStr()
    }

    /**
     * Daily end step, the same as the weekly one.
     */
    private fun calculateDiffDaysAndEndDateDay(
        differDays: Ref.LongRef,
        idxCalendar: Calendar,
        differYearMonthDay: Ref.ObjectRef<DayVO.DayWithYearMonthDayVO?>,
        todayDate: Date,
        endDateStr: Ref.ObjectRef<String>,
        day: DayDTO,
        endDate: Ref.ObjectRef<Calendar>,
        solarLunarEndDate: Ref.ObjectRef<String>
    ) {
        if (differDays.element != 0L) {
            differDays.element = idxCalendar.time.diffDays()
            differYearMonthDay.element =
                CalendarHelper.getDifferDays2YearMonthDay(idxCalendar.time, todayDate, false)
            endDateStr.element = day.getTargetDateStr(idxCalendar)
        }
        endDate.element = idxCalendar
        solarLunarEndDate.element = idxCalendar.getSwitchDateStr()
    }

    /**
     * Month slots left in a lunar year after month monthIndex, counting the leap copy while it is
     * still ahead. lunarMonthIndex is the leap month, 0 for none. Month 10 with no leap month
     * gives 2. Month 3 with leap month 6 gives 10. Month 6 with leap month 6 gives 7: the leap
     * copy plus months 7 to 12.
     */
    fun getLeftMonth(monthIndex: Int, lunarMonthIndex: Int): Int {
        return if (lunarMonthIndex == 0 || monthIndex > lunarMonthIndex) 12 - monthIndex else 13 - monthIndex
    }

    /**
     * getLeftMonth for a lunar monthly step: the leap copy is not counted when it is behind (the
     * last occurrence was the leap copy, leapCount 2 on that month) or when a leap-month start skips
     * the leap copies of later years.
     */
    private fun getLeftMonthOfStep(month: Int, leapMonth: Int, leapCount: Int, startMonthIsLeap: Boolean): Int =
        getLeftMonth(month, if (startMonthIsLeap || leapCount == 2 && leapMonth == month) 0 else leapMonth)
}
