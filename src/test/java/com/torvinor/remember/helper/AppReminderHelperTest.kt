package com.torvinor.remember.helper

import android.app.AlarmManager
import android.content.Context
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.repository.RepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** When an in-app reminder of a day goes off (AppReminderHelper, a VIP feature). */
@RunWith(AppTestRunner::class)
class AppReminderHelperTest {
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** Trigger time of each day's alarm, by day id. */
    private fun scheduled() = alarms.scheduledAlarms.associate { shadowOf(it.operation).savedIntent.data!!.lastPathSegment to it.triggerAtTime }

    private fun at(days: Int, hour: Int, minute: Int) = today(days = days).apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.timeInMillis

    private fun login(vip: Boolean) {
        UserCenter.setToken(AuthDTO("token-1"))
        UserCenter.logIn(UserInfoDTO(id = "u1", cloudsync = false, vip = UserInfoDTO.VipDTO(valid = vip)))
    }

    @Test
    fun remindersFollowTheModeTheSpecialDaysAndTheVipGate() {
        RepositoryFactory.local().appRepository().saveConfigStuff { openAppReminder = true }
        // mode 1: on the day and 5 days before, at 21:30; 5 days before has passed
        val onTheDay = DayDTO(id = "a", title = "A", target_time = today(days = 2).utc(), isremind = true,
            reminder_mode = 1, advanced_days = 5, reminder_time = "21:30")
        // mode 2 (no day reminders) with the 100th day counted from a start 95 days ago (the first day counts)
        val special = DayDTO(id = "b", title = "B", target_time = today(days = -95).utc(), isremind = true,
            reminder_mode = 2, reminder_special = "100", reminder_time = "09:00")

        login(vip = false)
        AppReminderHelper.pushReminder(onTheDay)
        assertEquals(emptyMap<String, Long>(), scheduled())

        login(vip = true)
        AppReminderHelper.pushReminder(onTheDay)
        AppReminderHelper.pushReminder(special)
        assertEquals(mapOf("a" to at(2, 21, 30), "b" to at(4, 9, 0)), scheduled())

        AppReminderHelper.removeReminder(onTheDay)
        assertEquals(setOf("b"), scheduled().keys)
    }
}
