/*
 * Checks the holiday settings: the row for holidays on the home page is offered through
 * vipOnlyRow, and the reminder switch with its days-in-advance picker stores its values and shows
 * them. The user is logged out after each test, so a log-in made for one test does not carry into
 * the next.
 */
package com.torvinor.remember.ui.setting.festival

import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.tapRow
import com.torvinor.remember.ui.setting.vipOnlyRow
import com.torvinor.remember.views.SettingKeyValueView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FestivalSettingAyTest {
    @After
    fun logOut() = com.torvinor.center.UserCenter.logOut()

    @Test
    fun holidaysOnHomeAreVipOnly() {
        // vipOnlyRow is given the getter for the number of holidays shown on the home page.
        val ay = vipOnlyRow<FestivalSettingAy>("/setting/festival", R.id.skvDayInHomePage) { config.showRecentHolidayNum }
        pick(2)
        assertEquals(2, config.showRecentHolidayNum)
        // The value text is the format string filled with the picked number as text.
        assertEquals(ay.getString(R.string.module_setting_show_recent_holiday_num_format, "2"),
            ay.findViewById<SettingKeyValueView>(R.id.skvDayInHomePage).value)
    }

    @Test
    fun holidayReminderAndDaysInAdvanceAreStored() {
        // Tapping the reminder switch turns holiday reminders on in config.
        val ay = tapRow<FestivalSettingAy>("/setting/festival", R.id.switchReminder)
        assertEquals(true, config.isHolidayRemind)
        // The days-in-advance row shows only while reminders are on, so it can be tapped next.
        assertTrue(ay.findViewById<android.view.View>(R.id.linDayInAdvance).isShown)
        click(ay.findViewById(R.id.linDayInAdvance))
        pick(3)
        assertEquals(3, config.holidayAdvancedDays)
        // Position 3 stores 3 days, and the text is the format string filled with "3".
        assertEquals(ay.getString(R.string.module_setting_reminder_day_in_advance_format, "3"),
            ay.findViewById<TextView>(R.id.tvDayInAdvanceValue).text)
    }
}
