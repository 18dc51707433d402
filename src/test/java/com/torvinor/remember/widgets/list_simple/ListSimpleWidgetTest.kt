/*
 * Checks the simple list widget. The header shows today's date, the add button opens DayModifyAy,
 * and the service rows list every day not hidden from the desktop, each with its countdown.
 */
package com.torvinor.remember.widgets.list_simple

import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ListSimpleWidgetTest {
    @Test
    fun listsTheDesktopDaysWithTheirCountdownsUnderTodaysDate() {
        storeDay("a", "Alpha", 3)
        storeDay("b", "Beta", 20)
        storeDay("g", "Gamma", 5) { hide_desktop = true }
        val wid = place(ListSimpleWidget::class.java, R.layout.widget_list_day)
        val v = shown(wid)
        assertTrue(v.text(R.id.tv_date), v.text(R.id.tv_date).startsWith(shownDate(0)))
        assertEquals(DayModifyAy::class.java.name, tap(v, R.id.iv_add)!!.component!!.className)

        val rows = serviceRows(ListSimpleWidgetService::class.java, wid)
        // Only rows that have a title view are day rows. associate keeps insertion order, so the
        // keys carry the row order checked below.
        val days = rows.filter { it.findViewById<View>(R.id.tvTitle) != null }
            .associate { it.text(R.id.tvTitle) to it.text(R.id.tvDays) }
        assertEquals(rows.size - 1, days.size)   // the last row is the loading row
        assertTrue(days["Alpha"], days["Alpha"]!!.endsWith("3 days"))
        assertTrue(days["Beta"], days["Beta"]!!.endsWith("20 days"))
        // Gamma is stored with hide_desktop set, so it must not be listed.
        assertFalse(days.containsKey("Gamma"))
        // Alpha, at 3 days, must come before Beta, at 20 days.
        assertTrue(days.keys.indexOf("Alpha") < days.keys.indexOf("Beta"))
    }
}
