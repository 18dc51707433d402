/*
 * Tests the month calendar widget, placed at 250 dp wide through placeCalendar. It covers the
 * month title, the six week rows, today's cell shown white, paging with the previous and next
 * buttons plus a title tap that returns to this month, each week-start setting, and a 60 dp high
 * widget that shows one row. Rows come from weekRows without the header row.
 */
package com.torvinor.remember.widgets.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

@RunWith(AppTestRunner::class)
class MonthCalendarWidgetTest {
    /**
     * Month cells are plain TextViews, so each cell's own text is its day number.
     */
    private fun rows(wid: Int) = weekRows(shown(wid)) { (it as TextView).text.toString() }

    @Test
    fun showsThisMonthWithTodayMarkedAndPagesWithItsButtons() {
        val wid = placeCalendar(MonthCalendarWidget::class.java, R.layout.view_calendar_widget)
        val v = shown(wid)
        assertEquals(monthTitle("MMMM yyyy", 0), v.text(R.id.month_label))
        val rows = rows(wid)
        assertEquals(6, rows.size)
        // For example, a 1st falling on Wednesday gives DAY_OF_WEEK 4; with Monday as 2, (4 - 2 +
        // 7) % 7 = 2, the third column.
        assertEquals("1", rows[0][firstOfMonthColumn(0, Calendar.MONDAY)])   // weeks start on Monday by default
        // Only today's cell may be white, so exactly one entry, today's day number, must remain.
        val whiteCells = weekRowCells(v).filter { it.currentTextColor == Color.WHITE }.map { it.text.toString() }
        assertEquals(listOf("${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"), whiteCells)

        tap(shown(wid), R.id.next_month_button)
        assertEquals(monthTitle("MMMM yyyy", 1), shown(wid).text(R.id.month_label))
        // Two taps back from +1 land on -1, the previous month.
        tap(shown(wid), R.id.prev_month_button); tap(shown(wid), R.id.prev_month_button)
        assertEquals(monthTitle("MMMM yyyy", -1), shown(wid).text(R.id.month_label))
        tap(shown(wid), R.id.month_label)
        assertEquals(monthTitle("MMMM yyyy", 0), shown(wid).text(R.id.month_label))
    }

    @Test
    fun theFirstWeekRowStartsOnTheChosenWeekday() =
        assertFirstWeekRowFollowsWeekStart(placeCalendar(MonthCalendarWidget::class.java, R.layout.view_calendar_widget), R.id.month_label, this::rows)

    @Test
    fun aLowWidgetShowsOnlyTheWeekOfToday() {
        val wid = placeCalendar(MonthCalendarWidget::class.java, R.layout.view_calendar_widget, 60)
        val rows = rows(wid)
        assertEquals(1, rows.size)
        assertEquals(true, "${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}" in rows[0])
        assertEquals(View.GONE, shown(wid).findViewById<View>(R.id.next_month_button).visibility)
    }

    /**
     * Collects every week-row cell as a TextView, skipping child 0 of the calendar, the header.
     */
    private fun weekRowCells(v: View): List<TextView> {
        val c = v.findViewById<android.view.ViewGroup>(R.id.calendar)
        return (1 until c.childCount).flatMap { r -> (c.getChildAt(r) as android.view.ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } } }
    }
}
