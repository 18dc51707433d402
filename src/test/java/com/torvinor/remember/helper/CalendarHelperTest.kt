package com.torvinor.remember.helper

import com.torvinor.remember.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar
import java.util.Date

/** Years, months and days between two dates (CalendarHelper), as the day pages and the calculator show them. */
@RunWith(AppTestRunner::class)
class CalendarHelperTest {
    private fun date(y: Int, m: Int, d: Int): Date = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }.time

    private fun split(from: Date, to: Date) = CalendarHelper.getDifferDays2YearMonthDay(from, to).let { listOf(it.year, it.month, it.day, it.totalMonth) }

    @Test
    fun yearsMonthsAndDaysCountTheFirstDayForwardOnly() {
        // the first day counts (default setting) only when counting forward
        assertEquals(listOf(7L, 2L, 6L, 86L), split(date(2019, 3, 15), date(2026, 5, 20)))
        assertEquals(listOf(7L, 2L, 5L, 86L), split(date(2026, 5, 20), date(2019, 3, 15)))
        // a full month of days rolls into one month
        assertEquals(listOf(0L, 1L, 0L, 1L), split(date(2026, 1, 1), date(2026, 1, 31)))
        // days borrowed across the new year come from December
        assertEquals(listOf(0L, 0L, 17L, 0L), split(date(2025, 12, 20), date(2026, 1, 5)))
    }
}
