package com.torvinor.remember.ui.setting.lab.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * An in-memory stand-in for the device's calendar provider (authority com.android.calendar), for tests: tables
 * calendars, events and reminders in SQLite; a column is added the first time an insert names it.
 */
class FakeCalendarProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER DEFAULT 0, name TEXT, " +
            "account_name TEXT, account_type TEXT, calendar_displayName TEXT, calendar_color INTEGER, ownerAccount TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER DEFAULT 0, title TEXT, calendar_id INTEGER)")
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER DEFAULT 0)")
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[0]

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val have = db.rawQuery("PRAGMA table_info(${table(uri)})", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toSet() }
        values!!.keySet().filter { it !in have }.forEach { db.execSQL("ALTER TABLE ${table(uri)} ADD COLUMN $it") }
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        db.query(table(uri), projection, selection, args, null, null, sort)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete(table(uri), selection, args)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = db.update(table(uri), values, selection, args)

    override fun getType(uri: Uri): String? = null
}
