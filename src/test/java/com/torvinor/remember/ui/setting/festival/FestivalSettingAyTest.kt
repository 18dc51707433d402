package com.torvinor.remember.ui.setting.festival

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.logIn
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.user.login.LoginAy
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
        var ay = route<FestivalSettingAy>("/setting/festival")
        val before = config.showRecentHolidayNum
        click(ay.findViewById(R.id.skvDayInHomePage))
        assertEquals(LoginAy::class.java.name, started(ay)!!.component!!.className)
        assertEquals(before, config.showRecentHolidayNum)

        logIn(vip = true)
        ay = route("/setting/festival")
        click(ay.findViewById(R.id.skvDayInHomePage))
        pick(2)
        assertEquals(2, config.showRecentHolidayNum)
        assertEquals(ay.getString(R.string.module_setting_show_recent_holiday_num_format, "2"),
            ay.findViewById<SettingKeyValueView>(R.id.skvDayInHomePage).value)
    }

    @Test
    fun holidayReminderAndDaysInAdvanceAreStored() {
        val ay = route<FestivalSettingAy>("/setting/festival")
        click(ay.findViewById<SwitchCompat>(R.id.switchReminder))
        assertEquals(true, config.isHolidayRemind)
        assertTrue(ay.findViewById<android.view.View>(R.id.linDayInAdvance).isShown)
        click(ay.findViewById(R.id.linDayInAdvance))
        pick(3)
        assertEquals(3, config.holidayAdvancedDays)
        assertEquals(ay.getString(R.string.module_setting_reminder_day_in_advance_format, "3"),
            ay.findViewById<TextView>(R.id.tvDayInAdvanceValue).text)
    }
}
