package com.torvinor.remember.ui.setting.lab.calendar

import android.Manifest
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.service.CalendarInitService
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.confirm
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.grant
import com.torvinor.remember.ui.setting.SettingTestKit.latestDialog
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.row
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.reminder.ReminderSettingAy
import com.torvinor.remember.ui.setting.route
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The calendar-account manager and the service that then re-creates the day events in the chosen calendar. */
@RunWith(AppTestRunner::class)
class CalendarActMgrAyTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun titlesIn(calendarId: Long) = app.contentResolver.query(Uri.parse("content://com.android.calendar/events"),
        arrayOf("title"), "calendar_id = ? AND deleted != 1", arrayOf(calendarId.toString()), null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun addAndSelectACalendarThenItsEventsAreCreated() {
        Robolectric.setupContentProvider(FakeCalendarProvider::class.java, "com.android.calendar")
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        runBlocking {
            RepositoryFactory.local().dayRepository().addOne(DayDTO(id = "a", title = "Exam", isremind = true,
                target_time = "2030-06-01T00:00:00.000Z", reminder_time = "09:00"))
        }
        val reminder = route<ReminderSettingAy>("/setting/reminder")
        click(reminder.findViewById(R.id.skvCalendarActMgr))
        val ay = follow<CalendarActMgrAy>(reminder)
        val list = ay.findViewById<RecyclerView>(R.id.mRecyclerView)
        val rows = { (list.adapter as BaseRecyclerWithFooterAdapter<*, *>).dataList.size }
        waitFor { rows() == 0 && ay.findViewById<android.view.View>(R.id.mMultiStateView) != null }

        click(ay.findViewById(R.id.fabAdd))
        (latestDialog() as MaterialDialog).getInputField().setText("Family")
        confirm()
        waitFor { rows() == 1 }

        row(list, 0)
        pick(0) // select
        val id = RepositoryFactory.local().appRepository().selectCalendarId
        assertTrue(id > 0)
        confirm() // re-create the events in it
        var start: android.content.Intent? = null
        waitFor {
            start = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == CalendarInitService::class.java.name }
            start != null
        }

        val service = Robolectric.buildService(CalendarInitService::class.java, start!!).create().startCommand(0, 1).get()
        waitFor { shadowOf(service).isStoppedBySelf }
        assertTrue(titlesIn(id).isNotEmpty())
        assertTrue(titlesIn(id).all { it.contains("Exam") })
    }
}
