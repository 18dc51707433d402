/*
 * Tests the Day365 widget: the year's day count and today's ordinal, twelve month rows of dots
 * with the missing dates hidden, and the dot colours for past days, today and days still to come.
 * Dots are found by the resource name "ivDot" plus the day, within the row at the 0-based month
 * index.
 */
package com.torvinor.remember.widgets.day365

import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

@RunWith(AppTestRunner::class)
class Day365WidgetTest {
    @Test
    fun gridMarksPastTodayAndFutureAndCountsTheYear() {
        // the language follows the system (Robolectric: en-US)
        val wid = place(Day365Widget::class.java, R.layout.day365_widget)
        val v = shown(wid)
        val now = Calendar.getInstance()
        // This is 366 in a leap year, so the expected title follows the current year.
        val daysInYear = now.getActualMaximum(Calendar.DAY_OF_YEAR)
        assertEquals("$daysInYear Days", v.text(R.id.tvDay))
        // Only the start "(dayOfYear/" is checked.
        assertEquals(true, v.text(R.id.tvChineseDay).startsWith("(${now.get(Calendar.DAY_OF_YEAR)}/"))

        val rows = v.findViewById<ViewGroup>(R.id.linDays)
        assertEquals(12, rows.childCount)
        // For example, dot(1, 30) looks up "ivDot30" in row 1, February.
        fun dot(month: Int, day: Int) = rows.getChildAt(month).findViewById<ImageView>(
            app.resources.getIdentifier("ivDot$day", "id", app.packageName))
        fun colorOf(month: Int, day: Int) = (dot(month, day).colorFilter as PorterDuffColorFilter).color
        // February has no 30th and 31st, April no 31st
        assertEquals(View.INVISIBLE, dot(1, 30).visibility)
        assertEquals(View.INVISIBLE, dot(3, 31).visibility)
        assertEquals(View.VISIBLE, dot(0, 31).visibility)
        // Calendar.MONTH is 0-based, so it indexes the month rows directly.
        val month = now.get(Calendar.MONTH); val day = now.get(Calendar.DAY_OF_MONTH)
        // Today's dot is tinted with colorPrimaryText.
        assertEquals(app.getColor(R.color.colorPrimaryText), colorOf(month, day))
        // Skipped when today is January 1st, since that dot would then be today's.
        if (month != 0 || day != 1) assertEquals(Color.parseColor("#4285f4"), colorOf(0, 1))          // past: winter colour
        if (month != 11 || day != 31) assertEquals(app.getColor(R.color.colorTextGrey), colorOf(11, 31))  // still to come
    }
}
