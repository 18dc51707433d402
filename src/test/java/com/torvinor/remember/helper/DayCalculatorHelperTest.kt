package com.torvinor.remember.helper

import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarYear
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.ui.day.DayTestKit.daysTo
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DayCalculatorVO
import com.torvinor.repository.entity.vo.DayVO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

/** The next date and days left that every list, widget and page shows for a day (DayCalculatorHelper). */
@RunWith(AppTestRunner::class)
class DayCalculatorHelperTest {
    private fun calc(day: DayDTO): DayCalculatorVO = DayVO(day).also { DayCalculatorHelper.calculateAndSetRecord(it) }.calculator

    private fun day(start: Calendar, recycle: DayRepeat, every: Int = 1, lunar: Boolean = false) =
        DayDTO(id = "d", title = "t", target_time = start.utc(), recycle = recycle.code, recycle_num = every, islunar = lunar)

    private fun Calendar.plus(field: Int, n: Int) = (clone() as Calendar).apply { add(field, n) }

    private fun assertNext(expected: Calendar, result: DayCalculatorVO) {
        assertEquals(expected.utc(), result.endDate.utc())
        assertEquals(daysTo(expected), result.differDays)
    }

    @Test
    fun yearlyRepeatsByCountUntilADateAndOnTheLastDayOfFebruary() {
        // three repeats used up: the day counts since the last one, start + 3 years
        val start = today(years = -5, days = 10)
        val counted = calc(day(start, DayRepeat.YEAR).apply { recycle_end_num = 3 })
        assertNext(start.plus(Calendar.YEAR, 3), counted)
        assertEquals("3/3", counted.endRecycleProcess)

        // every 2 years until a date 3 years on: this year's date has passed, so the next is 2 years on
        val passed = today(years = -6, days = -10)
        assertNext(passed.plus(Calendar.YEAR, 8), calc(day(passed, DayRepeat.YEAR, 2).apply { recycle_end_date = today(years = 3).utc() }))

        // 29 February falls on the 28th in common years
        val leap = today().apply { set(2020, Calendar.FEBRUARY, 29) }
        var next = today().apply { set(Calendar.MONTH, Calendar.FEBRUARY); set(Calendar.DAY_OF_MONTH, 1) }
        while (true) {
            next.set(Calendar.DAY_OF_MONTH, next.getActualMaximum(Calendar.DAY_OF_MONTH))
            if (!next.before(today())) break
            next = next.plus(Calendar.YEAR, 1).apply { set(Calendar.DAY_OF_MONTH, 1) }
        }
        assertNext(next, calc(day(leap, DayRepeat.YEAR)))
    }

    @Test
    fun monthlyRepeatStaysOnItsSeriesAndClampsToTheMonthEnd() {
        // every 5 months from 31 January 2020 (5 does not divide 12; months shorter than 31 days end earlier)
        val start = today().apply { set(2020, Calendar.JANUARY, 31) }
        var k = 0
        while (start.plus(Calendar.MONTH, 5 * k).before(today())) k++
        assertNext(start.plus(Calendar.MONTH, 5 * k), calc(day(start, DayRepeat.MONTH, 5)))
    }

    @Test
    fun lunarYearlyRepeatFallsOnTheLunarDateOfTheComingLunarYear() {
        val lunarToday = Lunar.fromDate(today().time)
        fun solarOf(lunarYear: Int) = Lunar.fromYmd(lunarYear, 8, 15).solar.let { today().apply { set(it.year, it.month - 1, it.day) } }
        val start = solarOf(lunarToday.year - 3)
        val next = solarOf(lunarToday.year).takeIf { !it.before(today()) } ?: solarOf(lunarToday.year + 1)
        assertNext(next, calc(day(start, DayRepeat.YEAR, lunar = true)))
    }

    @Test
    fun lunarMonthlyRepeatCountsTheLeapMonthAsAMonth() {
        // every 7 lunar months from the 10th of lunar 5/2024: 12/2024, leap 6/2025 (lunar 2025 has a leap 6th month), 1/2026 ...
        val months = (2024..Lunar.fromDate(today().time).year + 1).flatMap { LunarYear.fromYear(it).monthsInYear }.drop(4)
        val series = months.filterIndexed { i, _ -> i % 7 == 0 }
            .map { Lunar.fromYmd(it.year, it.month, 10).solar.let { s -> today().apply { set(s.year, s.month - 1, s.day) } } }
        fun every7() = day(series[0], DayRepeat.MONTH, 7, lunar = true)
        val counted = calc(every7().apply { recycle_end_num = 3 })
        assertNext(series[3], counted)
        assertEquals("3/3", counted.endRecycleProcess)
        assertNext(series[3], calc(every7().apply { recycle_end_date = series[3].plus(Calendar.DATE, 10).utc() }))
        assertNext(series.first { !it.before(today()) }, calc(every7()))
    }

    @Test
    fun weeklyAndDailyRepeatsAndAPeriod() {
        assertNext(today(days = 8), calc(day(today(days = -20), DayRepeat.WEEK, 2)))
        // until a date that comes before the next one: the last one on or before it
        assertNext(today(days = -6), calc(day(today(days = -20), DayRepeat.WEEK, 2).apply { recycle_end_date = today(days = 3).utc() }))
        assertNext(today(days = 2), calc(day(today(days = -10), DayRepeat.DAY, 3)))
        // a start later today is today's, not a future one: its repeats are counted from it
        assertEquals("0/3", calc(day(today().plus(Calendar.HOUR_OF_DAY, 23), DayRepeat.WEEK).apply { recycle_end_num = 3 }).endRecycleProcess)

        // a period shows 0 while today is inside it, and lasts 6 days counting both ends
        val period = calc(DayDTO(id = "p", title = "trip", target_time = today(days = -2).utc(), end_time = today(days = 3).utc()))
        assertEquals(0L, period.differDays)
        assertEquals(6L, Math.abs(period.periodDifferDays))
    }
}
