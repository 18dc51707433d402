/*
 * Checks the medium list widget's header and its collection rows for a signed-out user. Days are
 * stored 3 and 40 days ahead and the config limits the list to one day. The rows come from the
 * widget's RemoteViews service, which also returns a trailing loading row.
 */
package com.torvinor.remember.widgets.list_medium

import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ListMediumWidgetTest {
    @Test
    fun rowsShowCountdownAndTargetDateAndTheFreeUserSeesTheVipBadge() {
        storeDay("a", "Alpha", 3)
        storeDay("b", "Beta", 40)
        appRepo.saveListMediumWidgetConfig { showDaysNum = 1; lineSpacing = 4f }
        val wid = place(ListMediumWidget::class.java, R.layout.widget_list_day_medium)
        val v = shown(wid)
        // The header title begins with today's date in the display format.
        assertTrue(v.text(R.id.tvTitle), v.text(R.id.tvTitle).startsWith(shownDate(0)))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvVip).visibility)
        assertEquals(MainAy::class.java.name, tap(v, R.id.tvTitle)!!.component!!.className)

        val rows = serviceRows(ListMediumWidgetService::class.java, wid)
        assertEquals(2, rows.size)   // showDaysNum = 1, plus the loading row
        val alpha = rows[0]
        assertEquals("Alpha", alpha.text(R.id.tvTitle))
        assertTrue(alpha.text(R.id.tvDays), alpha.text(R.id.tvDays).endsWith("3 days"))
        assertTrue(alpha.text(R.id.tvTargetDate), alpha.text(R.id.tvTargetDate).startsWith(shownDate(3)))
        // lineSpacing 4 is in dp and is converted to pixels with round-half-up; at density 1.5,
        // 4*1.5+0.5 = 6.5 truncates to 6.
        val padding = (4 * app.resources.displayMetrics.density + 0.5f).toInt()
        assertEquals(padding, alpha.findViewById<View>(R.id.llItem).paddingTop)
    }
}
