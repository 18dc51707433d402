/*
 * Checks that the days' events in the device calendar provider follow the app. Archiving or
 * deleting a day from the main list removes its events. The reminder settings screen re-creates
 * events for every reminded day and can also clear them all. Days are stored directly, with or
 * without events written through createCalendarEvents, and the screens are then driven with the
 * shared test helpers. waitFor covers the calendar changes that land later.
 */
package com.torvinor.remember.calendar

import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.calendar.CalendarTestKit.deviceCalendar
import com.torvinor.remember.calendar.CalendarTestKit.events
import com.torvinor.remember.calendar.CalendarTestKit.runCalendarInit
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.reminder.ReminderSettingAy
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.texts
import com.torvinor.ui.ktx.date2UtcString
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

/** The days' events in the device's calendar (calendar reminders are on by default). */
@RunWith(AppTestRunner::class)
class DeviceCalendarTest {
    /**
     * Stores a day with isremind on and, unless withEvents is false, writes its calendar events at
     * once, blocking until they are done.
     */
    private fun remindedDay(id: String, title: String, withEvents: Boolean = true) =
        storeDay(id, title, 6) { isremind = true }.also { if (withEvents) runBlocking { it.createCalendarEvents() } }

    @Test
    fun archivingOrDeletingADayInTheListRemovesItsEvents() {
        deviceCalendar()
        remindedDay("a", "Vet"); remindedDay("b", "Concert"); remindedDay("c", "Haircut")
        // Rows come back sorted by _id, so the titles keep the order in which the days were
        // stored.
        assertEquals(listOf("Vet", "Concert", "Haircut"), events())
        // This config lets MainAy open straight to the list: not the first launch, and the
        // agreement accepted.
        appRepo.saveConfigStuff { isFirstTimeInApp = false; isAgreeAgreement = true; sysLabelType = 0; dayListType = 0; firstTimeInAppDate = Date().date2UtcString() }
        val main = open(MainAy::class.java)
        val list = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits until all three rows are bound before long-clicking one of them.
        settle { list.texts(R.id.tvTitle).size == 3 }

        // The long click opens the row's menu, and settle lets it show before an item is picked.
        list.row(R.id.tvTitle, "Vet").performLongClick(); settle()
        pickMenu(main.getString(R.string.archive))
        list.row(R.id.tvTitle, "Concert").performLongClick(); settle()
        pickMenu(main.getString(R.string.delete))
        // Only Haircut's events remain: Vet's go with the archive and Concert's with the delete.
        waitFor { events() == listOf("Haircut") }
    }

    @Test
    fun reminderSettingsReCreateAndClearTheEventsOfEveryDay() {
        deviceCalendar()
        remindedDay("a", "Vet") // its events make the app's calendar
        // Concert has no events yet, so finding it after the init shows that the re-create covers
        // days that had none.
        remindedDay("b", "Concert", withEvents = false)
        val ay = route<ReminderSettingAy>("/setting/reminder")

        click(ay.findViewById(R.id.tvInitCalendarReminder))
        // Accepts the dialog that the button opens; nothing starts without it.
        confirm()
        // The button leads to a CalendarInitService start, which this finds and runs until the
        // service stops itself.
        runCalendarInit()
        // Only the app's calendar is read, and the titles are sorted so the order of re-creation
        // does not matter.
        assertEquals(listOf("Concert", "Vet"), events(appRepo.selectCalendarId).sorted())

        click(ay.findViewById(R.id.tvClearCalendarReminder))
        confirm()
        // Called without an id, events() covers every calendar, so this waits until no event is
        // left anywhere.
        waitFor { events().isEmpty() }
    }
}
