/*
 * Checks the reminder settings: the reminder-way picker and the calendar switch store their
 * values, and the in-app reminder switch only works for a VIP user. The tests grant calendar or
 * notification permission before tapping the switches that need it. The user is logged out after
 * each test so the VIP log-in does not leak.
 */
package com.torvinor.remember.ui.setting.reminder

import android.Manifest
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.grant
import com.torvinor.remember.ui.setting.SettingTestKit.logIn
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.setting.tapRow
import com.torvinor.remember.ui.user.login.LoginAy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ReminderSettingAyTest {
    @After
    fun logOut() = com.torvinor.center.UserCenter.logOut()

    @Test
    fun remindWayAndCalendarSwitchAreStored() {
        val ay = tapRow<ReminderSettingAy>("/setting/reminder", R.id.linAppRemindWay)
        pick(0)
        // Position 0 stores way 0, shown as the "once" label.
        assertEquals(0, config.appRemindWay)
        assertEquals(ay.getString(R.string.module_reminder_app_way_once), ay.findViewById<TextView>(R.id.tvAppRemindWayValue).text)

        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // The flag may be null; comparing with true treats null as off, so the toggle is expected
        // to turn it on.
        val on = config.openCalendarReminder == true
        click(ay.findViewById<SwitchCompat>(R.id.switchCalendarReminder))
        assertEquals(!on, config.openCalendarReminder)
        // the clear / re-create rows are offered only while calendar reminders are on
        assertEquals(!on, ay.findViewById<TextView>(R.id.tvInitCalendarReminder).isShown)
    }

    @Test
    fun inAppReminderIsVipOnly() {
        var ay = route<ReminderSettingAy>("/setting/reminder")
        // Logged out, the switch is disabled, and tapping its row starts the login screen instead.
        assertFalse(ay.findViewById<SwitchCompat>(R.id.switchAppReminder).isEnabled)
        click(ay.findViewById(R.id.linAppReminder))
        assertEquals(LoginAy::class.java.name, started(ay)!!.component!!.className)

        logIn(vip = true)
        grant(Manifest.permission.POST_NOTIFICATIONS)
        // A new screen picks up the VIP state, so its switch can now be turned on.
        ay = route("/setting/reminder")
        click(ay.findViewById<SwitchCompat>(R.id.switchAppReminder))
        assertEquals(true, config.openAppReminder)
    }
}
