/*
 * Drives the month calendar screen by scrolling its calendar view to a fixed date and checking the
 * date, week and almanac texts it shows. It then taps the add button and checks that the day
 * editor is started with that date.
 */
package com.torvinor.remember.ui.calendar

import android.view.View
import com.haibin.calendarview.CalendarView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.text
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.ktx.date2UtcString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.GregorianCalendar

/** The month calendar (the main screen's date): a chosen date shows its details and a day can be added on it. */
@RunWith(AppTestRunner::class)
class CalendarActivityTest {

    @Test
    fun aChosenDateIsShownAndANewDayStartsOnIt() {
        val screen = open(CalendarActivity::class.java)
        // scrollToCalendar takes a month counted from 1, so 3 here is March.
        screen.findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(2030, 3, 15)
        assertEquals("2030/03/15", screen.text(R.id.tvDate))
        assertTrue(screen.text(R.id.tvLunarDate).contains("Week 11 of the year"))
        assertTrue(screen.text(R.id.tvLunarYi).startsWith("宜"))

        // later(10) runs the main looper's posted work, so the start of the editor is recorded
        // before nextStarted reads it.
        screen.findViewById<View>(R.id.fabAdd).performClick(); later(10)
        val modify = nextStarted()!!
        assertEquals(DayModifyAy::class.java.name, modify.component!!.className)
        // GregorianCalendar counts months from 0, so 2 is March as well: the scrolled-to date at
        // midnight in the default zone, in the stored UTC string form.
        assertEquals(GregorianCalendar(2030, 2, 15).time.date2UtcString(),
            (modify.getSerializableExtra("day") as DayVO).entity.target_time)
    }
}
