/*
 * Tests the lunar calendar widget. It checks the title pattern "yyyy MMMM", the six week rows,
 * today's cell with white solar text and a lunar line drawn from the lunar library's names,
 * paging, each week-start setting, and a low widget that shows only today's week. Each cell is a
 * layout, so rows read its tvDaySolar child, unlike the month widget's plain cells.
 */
package com.torvinor.remember.widgets.calendar_lunar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar
import java.util.Date

@RunWith(AppTestRunner::class)
class LunarCalendarWidgetTest {
    private fun rows(wid: Int) = weekRows(shown(wid)) { it.text(R.id.tvDaySolar) }

    @Test
    fun showsThisMonthWithLunarDaysAndPagesWithItsButtons() {
        val wid = placeCalendar(LunarCalendarWidget::class.java, R.layout.view_calendar_lunar_widget)
        // The title puts the year before the month, unlike the month widget's "MMMM yyyy".
        assertEquals(monthTitle("yyyy MMMM", 0), shown(wid).text(R.id.tvSolar))
        assertEquals(6, rows(wid).size)
        val calendar = shown(wid).findViewById<android.view.ViewGroup>(R.id.calendar)
        // Flattens the week rows into cells, header skipped, then keeps the cells whose solar text
        // is white. Only today's cell should remain.
        val today = (1 until calendar.childCount).flatMap { r -> (calendar.getChildAt(r) as android.view.ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } } }
            .filter { it.findViewById<TextView>(R.id.tvDaySolar).currentTextColor == Color.WHITE }
        assertEquals(listOf("${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"), today.map { it.text(R.id.tvDaySolar) })
        // its lunar line: a festival of the day, else its solar term, else the lunar day
        val lunar = Lunar.fromDate(Date()); val solar = Solar.fromDate(Date())
        // Every text the lunar line may show: solar and lunar festivals, the two solar-term names,
        // and the lunar day in Chinese.
        val names = solar.festivals + lunar.festivals + listOf(lunar.jie, lunar.qi, lunar.dayInChinese)
        assertTrue(today[0].text(R.id.tvDayLunar), today[0].text(R.id.tvDayLunar) in names)

        tap(shown(wid), R.id.next_month_button)
        assertEquals(monthTitle("yyyy MMMM", 1), shown(wid).text(R.id.tvSolar))
        tap(shown(wid), R.id.prev_month_button); tap(shown(wid), R.id.prev_month_button)
        assertEquals(monthTitle("yyyy MMMM", -1), shown(wid).text(R.id.tvSolar))
    }

    @Test
    fun theFirstWeekRowStartsOnTheChosenWeekday() =   // a tap on the month title resets to this month
        assertFirstWeekRowFollowsWeekStart(placeCalendar(LunarCalendarWidget::class.java, R.layout.view_calendar_lunar_widget), R.id.linDate, this::rows)

    @Test
    fun aLowWidgetShowsOnlyTheWeekOfToday() {
        // Placed at the default size with place, then resized once for each setting inside the
        // loop.
        val wid = place(LunarCalendarWidget::class.java, R.layout.view_calendar_lunar_widget)
        mapOf(0 to Calendar.MONDAY, 1 to Calendar.SUNDAY, 2 to Calendar.SATURDAY).forEach { (setting, firstDay) ->
            appRepo.saveConfigStuff { weekBeginningDay = setting }
            // Gives heights of 60, 61 and 62 dp, a different size on each pass, so each resize
            // carries changed options.
            resize(wid, 250, 60 + setting)
            val rows = rows(wid)
            assertEquals(1, rows.size)
            val now = Calendar.getInstance()
            // Today's column is (DAY_OF_WEEK - firstDay + 7) % 7. For example, Thursday (5) with a
            // Saturday start (7) gives (5 - 7 + 7) % 7 = 5.
            assertEquals("week start $setting", "${now.get(Calendar.DAY_OF_MONTH)}", rows[0][(now.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7])
        }
        // In the one-row layout the paging button is hidden.
        assertEquals(View.GONE, shown(wid).findViewById<View>(R.id.next_month_button).visibility)
    }
}
