/*
 * Tests the date-time widget: the clock, weekday and date it shows in the US locale, the hidden
 * lunar line, and the VIP label whose tap starts LoginAy. A second test runs the app's
 * CountDownService for one second through tickOnce and expects the minute text to be drawn again.
 */
package com.torvinor.remember.widgets.datetime

import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AppTestRunner::class)
class DateTimeWidgetTest {
    @Test
    fun showsTheClockWeekdayAndDateBehindTheVipGate() {
        // Times taken before and after placing bracket the draw, so a minute that rolls over in
        // between still matches one of the two.
        val before = Date()
        val wid = place(DateTimeWidget::class.java, R.layout.date_time_widget)
        val after = Date()
        val v = shown(wid)
        fun f(p: String, d: Date) = SimpleDateFormat(p, Locale.US).format(d)
        assertTrue(v.text(R.id.tvHor) + ":" + v.text(R.id.tvMin), v.text(R.id.tvHor) + ":" + v.text(R.id.tvMin) in setOf(f("HH:mm", before), f("HH:mm", after)))
        // The weekday and date are compared in upper case, formatted from the later time.
        assertEquals(f("EEEE", after).uppercase(), v.text(R.id.tvDayOfWeek))
        assertEquals(f("MMM d", after).uppercase(), v.text(R.id.tvDateDay))
        assertEquals(View.GONE, v.findViewById<View>(R.id.tvLunarDay).visibility)   // lunar line for Chinese only
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvVip).visibility)
        assertEquals(LoginAy::class.java.name, tap(v, R.id.tvVip)!!.component!!.className)
    }

    @Test
    fun theAppsCountdownServiceRedrawsTheClockEachSecond() {
        val wid = place(DateTimeWidget::class.java, R.layout.date_time_widget)
        // Writes a value no redraw produces into the host's view, so the later read can match a
        // minute only if the tick pushed new views.
        shown(wid).findViewById<android.widget.TextView>(R.id.tvMin).text = "--"   // what the host showed a minute ago
        val before = SimpleDateFormat("mm", Locale.US).format(Date())
        tickOnce()
        // Either minute passes, because the tick itself may cross a minute boundary.
        assertTrue(shown(wid).text(R.id.tvMin) in setOf(before, SimpleDateFormat("mm", Locale.US).format(Date())))
    }
}
