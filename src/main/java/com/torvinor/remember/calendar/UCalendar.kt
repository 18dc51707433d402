package com.torvinor.remember.calendar

import android.net.Uri
import android.provider.CalendarContract
import com.torvinor.center.AppData
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.CalendarActDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Device-calendar tools of the developer page: calendar accounts, calendars and the app's events,
 * on top of CalendarReminderUtils. Accounts are matched by their account name.
 */
class UCalendar private constructor() {

    companion object {
        private val single by lazy { UCalendar() }
        fun getInstance(): UCalendar = single
    }

    private val context get() = AppData.context

    fun listCalendars(): List<CalendarActDTO> = CalendarReminderUtils.getCalendarActList(context)

    fun listLocalAccounts(): List<CalendarActDTO> =
        listCalendars().filter { it.accountType == CalendarContract.ACCOUNT_TYPE_LOCAL }

    /** Deletes every calendar of the account; returns how many were deleted. */
    fun deteleAccount(accountName: String): Int = listCalendars().filter { it.accountName == accountName }
        .sumOf { CalendarReminderUtils.deleteCalendarAct(context, it.id).coerceAtLeast(0) }

    /** Id of the account's first calendar, -1 when it has none. */
    fun queryCalendarAccountID(accountName: String?): Long =
        listCalendars().firstOrNull { it.accountName == accountName }?.id ?: -1L

    /** Replaces the account's calendars with a new local one; returns its id (-1 on failure). */
    fun deteleAndCreateCalandar(accountName: String): Long {
        deteleAccount(accountName)
        return CalendarReminderUtils.addCalendarAct(context, displayName = accountName)
    }

    /** Creates the app's local calendar unless it exists; returns its id. */
    fun initLocalCalendarAccount(): Long = CalendarReminderUtils.getCalendarUser()

    /** Writes the calendar events of every day with a reminder again. */
    fun syncAll() {
        MainScope().launch(Dispatchers.IO) {
            ObjectBox.daybox.all.filter { it.isremind == true }.forEach {
                it.deleteCalendarEvents()
                it.createCalendarEvents()
            }
        }
    }

    /** "id title" of each event in the app's calendar. */
    fun getAllDayEntries(): List<String> {
        val list = mutableListOf<String>()
        context.contentResolver.query(
            Uri.parse("content://com.android.calendar/events"),
            arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE),
            "calendar_id = ? AND (deleted != 1)", arrayOf(RepositoryFactory.local().appRepository().selectCalendarId.toString()), null
        )?.use { while (it.moveToNext()) list.add("${it.getLong(0)} ${it.getString(1)}") }
        return list
    }
}
