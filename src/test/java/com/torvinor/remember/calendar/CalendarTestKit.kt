package com.torvinor.remember.calendar

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.torvinor.remember.service.CalendarInitService
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.calendar.CalendarStandIn

/** The device calendar in tests: the stand-in provider with the app allowed to use it, what it holds, the re-create service. */
object CalendarTestKit {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Registers the device's calendar (stubs/host) and grants the app access to it, as a user who allowed it. */
    fun deviceCalendar() {
        Robolectric.setupContentProvider(CalendarStandIn::class.java, "com.android.calendar")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /** The rows of a calendar table, each as the values of [columns] as text, in the order they were added. */
    fun rows(table: String, vararg columns: String, where: String? = null, args: Array<String>? = null): List<List<String?>> =
        app.contentResolver.query(Uri.parse("content://com.android.calendar/$table"), arrayOf(*columns), where, args, "_id")!!
            .use { c -> generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList() }

    /** Titles of the events (of calendar [calendarId] when given). */
    fun events(calendarId: Long? = null): List<String> =
        rows("events", "title", where = calendarId?.let { "calendar_id = ?" }, args = calendarId?.let { arrayOf("$it") }).map { it[0]!! }

    /** Waits for the app to start the CalendarInitService and runs it until it stops itself. */
    fun runCalendarInit() {
        lateinit var start: Intent
        waitFor { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == CalendarInitService::class.java.name }?.also { start = it } != null }
        val service = Robolectric.buildService(CalendarInitService::class.java, start).create().startCommand(0, 1).get()
        waitFor { shadowOf(service).isStoppedBySelf }
    }
}
