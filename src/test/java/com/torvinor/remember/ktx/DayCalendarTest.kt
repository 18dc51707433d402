package com.torvinor.remember.ktx

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.LunarYear
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.Calendar

/** The system-calendar events written for a day's reminders (DayDTO.createCalendarEvents). */
@RunWith(AppTestRunner::class)
class DayCalendarTest {
    /** The device's calendar provider: keeps what is inserted, finds nothing. */
    class Calendars : ContentProvider() {
        val events = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            if (uri.lastPathSegment == "events") events.add(values!!)
            return ContentUris.withAppendedId(uri, events.size.toLong() + 1)
        }
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun yearlyEventsFollowTheStartsSeriesOnTheDayAndDaysBefore() {
        val calendar = Robolectric.buildContentProvider(Calendars::class.java).create("com.android.calendar").get()
        val start = today().apply { set(2019, Calendar.MARCH, 10) }
        val day = DayDTO(id = "d", title = "Anniversary", target_time = start.utc(), recycle = DayRepeat.YEAR.code, recycle_num = 2,
            isremind = true, reminder_mode = 1, advanced_days = 2, reminder_time = "07:30")
        runBlocking { day.createCalendarEvents() }

        // every second year from 2019, from today on, eleven times; each on the day and 2 days before, at 07:30
        val expected = generateSequence(2019) { it + 2 }.map { y -> today().apply { set(y, Calendar.MARCH, 10, 7, 30) } }
            .filter { !it.before(today()) }.take(11)
            .flatMap { sequenceOf(it.timeInMillis, (it.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -2) }.timeInMillis) }.toList()
        assertEquals(expected, calendar.events.map { it.getAsLong(CalendarContract.Events.DTSTART) })
    }

    /** A lunar day on the 10th of [start], every [every] lunar months: an event on every [every]-th lunar month, a leap month counted as one. */
    private fun assertLunarMonthlyEvents(start: LunarMonth, every: Int) {
        val calendar = Robolectric.buildContentProvider(Calendars::class.java).create("com.android.calendar").get()
        fun tenth(m: LunarMonth) = Lunar.fromYmd(m.year, m.month, 10).solar.calendar
        val day = DayDTO(id = "d", title = "Offering", target_time = tenth(start).utc(), islunar = true, recycle = DayRepeat.MONTH.code,
            recycle_num = every, isremind = true, reminder_mode = 1, advanced_days = 0, reminder_time = "07:30")
        // stepping over a leap month looped forever: give up after 10 s
        runBlocking { withTimeout(10_000) { day.createCalendarEvents(checkIsActive = true) } }

        // up to the end of the lunar year 4 years on
        val months = (start.year..Lunar.fromDate(today().time).year + 4).flatMap { LunarYear.fromYear(it).monthsInYear }
            .dropWhile { it.year != start.year || it.month != start.month }
        val expected = months.filterIndexed { i, _ -> i % every == 0 }.map { tenth(it).apply { set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 30) }.timeInMillis }
        assertEquals(expected, calendar.events.map { it.getAsLong(CalendarContract.Events.DTSTART) })
    }

    @Test
    fun lunarMonthlyEventsTakeTheLeapMonthOnce() {
        // the first lunar year with a leap month from 2 years on (they come every 2 or 3 years), so that every event is ahead
        val year = generateSequence(Lunar.fromDate(today().time).year + 2) { it + 1 }.first { LunarYear.fromYear(it).leapMonth != 0 }
        val leap = LunarYear.fromYear(year).leapMonth
        // monthly from the month before the leap month: that month, the month, the leap month, the next month ...
        assertLunarMonthlyEvents(LunarMonth.fromYm(year, leap - 1), 1)
        // every 13 - leap months from a start that reaches the leap month: after it comes the 1st month of the next year
        val months = LunarYear.fromYear(year - 1).monthsInYear + LunarYear.fromYear(year).monthsInYear
        assertLunarMonthlyEvents(months[months.indexOfFirst { it.month == -leap } - (13 - leap)], 13 - leap)
    }
}
