package com.torvinor.remember.ktx

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.runBlocking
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
}
