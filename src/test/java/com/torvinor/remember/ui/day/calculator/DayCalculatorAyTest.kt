/*
 * Checks the three tabs of the date calculator. The first gives offsets in days from today, the
 * second the span between two picked dates, and the third offsets in hours and minutes from a
 * start time. Each tab is found by its fragment class in the activity's fragment manager. Result
 * rows are MDTextViews read through tvValue and compared by suffix, so any text before the date
 * does not matter. The screen opens lazily on the first use of ay, and JUnit builds a new test
 * instance per test, so each test gets its own screen.
 */
package com.torvinor.remember.ui.day.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torvinor.center.views.MDTextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ui.day.DayTestKit.open
import com.torvinor.remember.ui.day.DayTestKit.pickOnDateSheet
import com.torvinor.remember.ui.day.DayTestKit.pause
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.remember.ui.day.DayTestKit.waitUntil
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.ktx.formatDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The date calculator (route /day/calculator): its three tabs. */
@RunWith(AppTestRunner::class)
class DayCalculatorAyTest {
    private val ay by lazy { open<DayCalculatorAy>("/day/calculator") }

    /**
     * single() fails if the tab's fragment is missing or present twice; requireView() throws if
     * the fragment has no view yet.
     */
    private inline fun <reified T : Fragment> tab(): View = ay.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    private fun value(tab: View, id: Int) = tab.findViewById<MDTextView>(id).tvValue!!.text.toString()

    /** Taps [row] and picks [date]. */
    private fun pick(tab: View, row: Int, date: Calendar) {
        // pause runs before the tap so that earlier UI work has settled when the date sheet opens.
        pause()
        tab.findViewById<View>(row).performClick()
        pickOnDateSheet(date)
    }

    @Test
    fun daysBeforeAndAfterADateAndAddingTheResultAsADay() {
        val tab = tab<DayCalculator1Ft>()
        tab.findViewById<EditText>(R.id.etDiffHour).setText("100")
        // On the before side the offset is a full 100 days, unlike the after side below.
        assertTrue(value(tab, R.id.itemTargetDate1).endsWith(today(days = -100).getSunDateStr()))
        // counting the first day (the default setting), day 100 after today is today + 99
        assertTrue(value(tab, R.id.itemTargetDate2).endsWith(today(days = 99).getSunDateStr()))

        // The add icon beside the second result starts the edit screen with a day whose target is
        // that result, as the next two assertions check.
        tab.findViewById<View>(R.id.ivAdd2).performClick()
        pause()
        val intent = shadowOf(ay).nextStartedActivity
        assertEquals(DayModifyAy::class.java.name, intent.component!!.className)
        assertEquals(today(days = 99).utc(), (intent.getSerializableExtra("day") as DayVO).entity.target_time)
    }

    @Test
    fun differenceBetweenTwoDatesInDaysAndInMonthsAndDays() {
        val tab = tab<DayCalculator2Ft>()
        pick(tab, R.id.linStartDate, Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 31) })
        pick(tab, R.id.linEndDate, Calendar.getInstance().apply { set(2024, Calendar.MARCH, 10) })
        // 39 days apart, 40 counting the first day; one month and the 9 days after 29 February 2024
        assertEquals("40 days", tab.findViewById<TextView>(R.id.tvDiffDaysValue).text.toString())
        assertEquals("1 month 9 days", tab.findViewById<TextView>(R.id.tvDiffYearMonthDay).text.toString())
        // 40 days is 5 × 7 + 5.
        assertEquals("5 weeks 5 days", tab.findViewById<TextView>(R.id.tvDiffWeekDayValue).text.toString())
    }

    @Test
    fun hoursAndMinutesBeforeAndAfterTheStartTime() {
        val tab = tab<DayCalculator3Ft>()
        // The start is the current time cut to the whole hour, which the expected values take as
        // the screen's start; the HH:mm format ignores seconds but not minutes.
        val start = Calendar.getInstance().apply { set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        tab.findViewById<EditText>(R.id.etDiffHour).setText("30")
        tab.findViewById<EditText>(R.id.etDiffMinute).setText("15")
        // 30 h 15 min is 1815 minutes, or 108,900,000 ms.
        val after = start.timeInMillis + (30 * 60 + 15) * 60_000L
        val before = start.timeInMillis - (30 * 60 + 15) * 60_000L
        assertTrue(value(tab, R.id.itemTargetDate2).endsWith(after.formatDate("yyyy/MM/dd HH:mm")))
        assertTrue(value(tab, R.id.itemTargetDate1).endsWith(before.formatDate("yyyy/MM/dd HH:mm")))
    }
}
