/*
 * Checks that the recent festival widget shows the nearest festival the user has not hidden, with
 * its countdown and date. It also checks that a signed-out user sees the VIP badge and that
 * tapping it leads to sign-in. Hiding every festival but Christmas fixes the expected festival
 * whatever date the test runs on.
 */
package com.torvinor.remember.widgets.festival

import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

@RunWith(AppTestRunner::class)
class RecentFestivalWidgetTest {
    @Test
    fun showsTheNearestShownFestivalWithItsCountdownBehindTheVipGate() {
        // Cover and emoji are switched off and the holiday date is switched on, so the title,
        // countdown and date views are checked under these settings.
        appRepo.saveConfigStuff { leftDayFormat = 3; showFestivalCover = false; showFestivalEmoji = false; showHolidayDate = true }
        // the user hides every festival but Christmas
        appRepo.setHiddenFestivalSet(HashSet(FestivalHelper.getFestivalDayList(false).map { it.entity.title } - "Christmas"))
        val christmas = Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.DECEMBER, 25) }
        val today = Calendar.getInstance()
        // If this year's 25 December is already past, the next one is a year on. On 25 December
        // itself the days are equal, so the current year stays.
        if (christmas.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) christmas.add(Calendar.YEAR, 1)
        // The days left are rounded to the nearest whole day by adding half a day (43,200,000 ms)
        // before dividing by one day (86,400,000 ms). For example, 9.6 days of millis gives 10.1,
        // which becomes 10.
        val left = ((christmas.timeInMillis - today.timeInMillis + 43_200_000) / 86_400_000).toInt()

        val wid = place(RecentFestivalWidget::class.java, R.layout.widget_recent_festival)
        val v = shown(wid)
        assertEquals("Christmas", v.text(R.id.tvTitle))
        assertCountdown(left, v.text(R.id.tvLeftDay))
        assertTrue(v.text(R.id.tvTargetDate).startsWith(shownDate(left)))
        // signed out: the VIP badge covers the card and leads to sign-in
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvVip).visibility)
        assertEquals(LoginAy::class.java.name, tap(v, R.id.tvVip)!!.component!!.className)
    }
}
