/*
 * Stores a past day, a far day and a near day with festivals excluded. It checks that the recent
 * day widget shows the nearest upcoming one, Near at 7 days, with its date and the VIP badge. The
 * past day at -5 must not win even though it is closest in absolute terms.
 */
package com.torvinor.remember.widgets.recent_day

import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class RecentDayWidgetTest {
    @Test
    fun showsTheNearestUpcomingDayOfTheUser() {
        appRepo.saveRecentDayConfig { includeRecentFestival = false; showDate = true }
        storeDay("p", "Past", -5)
        storeDay("f", "Far", 30)
        storeDay("n", "Near", 7)
        val wid = place(RecentDayWidget::class.java, R.layout.widget_recent_day)
        settle { shown(wid).findViewById<View>(R.id.tv_title)?.let { it.text(R.id.tv_title) == "Near" } == true }
        val v = shown(wid)
        assertEquals("Near", v.text(R.id.tv_title))
        assertCountdown(7, v.text(R.id.tv_left_day))
        assertEquals(true, v.text(R.id.tv_target_date).startsWith(shownDate(7)))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvVip).visibility)
    }
}
