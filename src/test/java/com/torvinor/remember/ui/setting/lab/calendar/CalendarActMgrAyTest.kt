/*
 * Exercises the calendar account manager against the calendar content provider that Robolectric
 * stands up. One test adds calendars through the fab dialog, checks that they are grouped by
 * account type and deletes one. The other seeds a reminded day, selects a calendar and checks that
 * the day's event is re-created there. Both start from manager(), which calls deviceCalendar
 * before routing into the reminder settings, so calendar rows exist before the screen loads.
 */
package com.torvinor.remember.ui.setting.lab.calendar

import android.content.ContentValues
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.calendar.CalendarTestKit.deviceCalendar
import com.torvinor.remember.calendar.CalendarTestKit.events
import com.torvinor.remember.calendar.CalendarTestKit.rows
import com.torvinor.remember.calendar.CalendarTestKit.runCalendarInit
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.latestDialog
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.row
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.reminder.ReminderSettingAy
import com.torvinor.remember.ui.setting.route
import com.torvinor.repository.entity.po.CalendarActDTO
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The calendar-account manager (/calendar/account/manager, from the reminder settings). */
@RunWith(AppTestRunner::class)
class CalendarActMgrAyTest {
    /**
     * Reaches the manager through the reminder settings row instead of routing to it directly.
     */
    private fun manager(): CalendarActMgrAy {
        deviceCalendar()
        val reminder = route<ReminderSettingAy>("/setting/reminder")
        click(reminder.findViewById(R.id.skvCalendarActMgr))
        return follow(reminder)
    }

    private val CalendarActMgrAy.list get() = findViewById<RecyclerView>(R.id.mRecyclerView)
    /**
     * The cast is unchecked; a list of another type would fail only when an element is read as
     * CalendarActDTO.
     */
    @Suppress("UNCHECKED_CAST")
    private val CalendarActMgrAy.shown get() = (list.adapter as BaseRecyclerWithFooterAdapter<*, *>).dataList as List<CalendarActDTO>

    /** Adds a calendar through the fab's name dialog. */
    private fun CalendarActMgrAy.add(name: String) {
        // Opens the name dialog; the latest dialog is then filled in and confirmed.
        click(findViewById(R.id.fabAdd))
        (latestDialog() as MaterialDialog).getInputField().setText(name)
        confirm()
        // Waits until the name is listed, so the next add starts from an updated list.
        waitFor { shown.any { it.displayName == name } }
    }

    @Test
    fun listsTheCalendarsByAccountAddsOneAndDeletesOne() {
        val ay = manager()
        // a calendar that another account's sync adapter keeps on the device
        RuntimeEnvironment.getApplication().contentResolver.insert(Uri.parse("content://com.android.calendar/calendars?caller_is_syncadapter=true"),
            ContentValues().apply { put("account_name", "ann@example.org"); put("account_type", "org.example"); put("calendar_displayName", "Work") })
        // Adding reloads the list, which then also picks up the calendar inserted above.
        ay.add("Family")
        ay.add("Trips")
        // local calendars first, one group per account
        assertEquals(listOf("LOCAL" to "Family", "LOCAL" to "Trips", "org.example" to "Work"), ay.shown.map { it.accountType to it.displayName })

        // Given the order asserted above, position 1 is "Trips".
        row(ay.list, 1)
        pick(1) // delete "Trips"
        confirm()
        waitFor { ay.shown.size == 2 }
        // The provider's own rows are in insertion order, not grouped by account as the screen
        // shows them.
        assertEquals(listOf("Work", "Family"), rows("calendars", "calendar_displayName").map { it[0] })
    }

    @Test
    fun selectingACalendarReCreatesTheDayEventsInIt() {
        runBlocking {
            // A reminded day with a reminder time, so re-creating events has one to write.
            RepositoryFactory.local().dayRepository().addOne(DayDTO(id = "a", title = "Exam", isremind = true,
                target_time = "2030-06-01T00:00:00.000Z", reminder_time = "09:00"))
        }
        val ay = manager()
        ay.add("Family")
        row(ay.list, 0)
        pick(0) // select
        // Selecting stores the calendar id in the app repository before the confirm dialog is
        // answered.
        val id = RepositoryFactory.local().appRepository().selectCalendarId
        assertEquals(ay.shown[0].id, id)
        confirm() // re-create the events in it
        // Runs the calendar setup so the events exist before they are read.
        runCalendarInit()
        // events(id) lists the event titles in that calendar only.
        assertEquals(listOf("Exam"), events(id))
    }
}
