/*
 * Stand-in (test host) for the device's calendar provider, authority com.android.calendar, which Robolectric lacks:
 * the calendars, events and reminders tables with the columns the app uses, on SQLite. Registered by the tests that
 * need it and by the start command, not by the app's manifest.
 */
package stubs.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class CalendarStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.setForeignKeyConstraintsEnabled(true)
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT, account_type TEXT, " +
            "calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER, sync_events INTEGER, " +
            "calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER, deleted INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "calendar_id INTEGER NOT NULL REFERENCES calendars(_id) ON DELETE CASCADE, title TEXT, description TEXT, dtstart INTEGER, " +
            "dtend INTEGER, allDay INTEGER, hasAlarm INTEGER, eventTimezone TEXT, deleted INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, minutes INTEGER, method INTEGER)")
        return true
    }

    /** The table a URI names (content://com.android.calendar/<table>[/<id>]). */
    private fun table(uri: Uri) = uri.pathSegments.firstOrNull()?.takeIf { it in setOf("calendars", "events", "reminders") }
        ?: throw IllegalArgumentException("Unknown URL $uri")

    /** The selection narrowed to the row id that the URI may end with. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = uri.pathSegments.getOrNull(1) ?: return selection to args
        return (if (selection.isNullOrBlank()) "_id = ?" else "_id = ? AND ($selection)") to arrayOf(id) + args.orEmpty()
    }

    /** As on a device, reading needs READ_CALENDAR and writing WRITE_CALENDAR. */
    private fun need(permission: String) {
        if (context!!.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            throw SecurityException("Permission Denial: requires $permission")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        need(WRITE)
        val table = table(uri)
        // as on a device, only a sync adapter may add calendars
        if (table == "calendars" && uri.getQueryParameter("caller_is_syncadapter") != "true")
            throw UnsupportedOperationException("Only sync adapters may write to $uri")
        val id = db.insert(table, null, values)
        return if (id < 0) null else ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/$table"), id)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        need(READ)
        val (s, a) = where(uri, selection, args)
        return db.query(table(uri), projection, s, a, null, null, sort)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        need(WRITE)
        val (s, a) = where(uri, selection, args)
        return db.update(table(uri), values, s, a)
    }

    /** Deletes the rows; with a calendar go its events, with an event its reminders. */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        need(WRITE)
        val (s, a) = where(uri, selection, args)
        return db.delete(table(uri), s, a)
    }

    override fun getType(uri: Uri): String? = null

    private companion object {
        const val READ = "android.permission.READ_CALENDAR"
        const val WRITE = "android.permission.WRITE_CALENDAR"
    }
}
