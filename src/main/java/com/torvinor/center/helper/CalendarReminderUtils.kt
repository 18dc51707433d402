/*
 * Manages a local calendar account and its events through the Android calendar content provider.
 * The account id is cached in the local app repository's selectCalendarId, where -1 means none.
 * getCalendarUser reads that cache, then looks for a non-deleted calendar whose display name
 * equals the app name, and creates one with addCalendarAct if both fail, storing each result back.
 * addCalendarEvent needs that id and inserts an event followed by an alert reminder for it.
 * Deleting an account clears the cached id when it matches, and the cursor readers map calendar
 * rows into CalendarActDTO.
 */
package com.torvinor.center.helper

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import com.orhanobut.logger.Logger
import com.torvinor.center.AppData
import com.torvinor.center.R
import com.torvinor.lib_core.loge
import com.torvinor.repository.entity.po.CalendarActDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.formatDate
import java.util.Calendar
import java.util.TimeZone

object CalendarReminderUtils {
    private const val TAG = "pmm_calendar"
    /**
     * Default name and owner account for a calendar created by addCalendarAct.
     */
    private const val CALENDARS_NAME = "Remember"
    private const val CALENDARS_OWNER_ACCOUNT = "com.android.remember"
    /**
     * Content URIs for the calendars, events and reminders tables; every query, insert and delete
     * below goes through one of them.
     */
    private const val CALENDER_URL = "content://com.android.calendar/calendars"
    private const val CALENDER_EVENT_URL = "content://com.android.calendar/events"
    private const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"


    /**
     * Lazy, so the repository is resolved only when it is first used; selectCalendarId on it is
     * the shared cache of the chosen calendar id.
     */
    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * The app name is both the default account and display name of a created calendar and the key
     * getCalendarUserByAppName searches by, so changing the string resource stops an existing
     * calendar from being found by name.
     */
    private val calendarsDisplayName: String by lazy {
        AppData.context.getString(R.string.app_name)
    }

    /**
     * 创建一个本地日历账户
     *
     * @return 新账户的ID，失败返回-1
     */
    fun addCalendarAct(
        context: Context,
        name: String = CALENDARS_NAME,
        displayName: String = calendarsDisplayName,
        ownerAccount: String = CALENDARS_OWNER_ACCOUNT,
        accountType: String = CalendarContract.ACCOUNT_TYPE_LOCAL,
        calendarColor: Int = 0xFF_0000FF.toInt()
    ): Long {
        val zone = TimeZone.getDefault()
        val values = ContentValues()
        values.put(CalendarContract.Calendars.NAME, name)
        // The account name reuses the display name and must match the account_name query parameter
        // added below.
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, displayName)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName)
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, calendarColor)
        values.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, zone.id)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ownerAccount)
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        var calendarUri = Uri.parse(CALENDER_URL)
        // Inserting into the calendars table is done as a sync adapter, and the account name and
        // type in the query must agree with the values above.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter("caller_is_syncadapter", "true")
            .appendQueryParameter("account_name", displayName)
            .appendQueryParameter("account_type", accountType)
            .build()
        // A failed insert returns -1, the same value that means "no calendar" everywhere else in
        // this object.
        val result = context.contentResolver.insert(calendarUri, values) ?: return -1
        //透过返回的Uri获取返回值里的日历ID
        return ContentUris.parseId(result)
    }

    /**
     * 添加日历事件
     */
    fun addCalendarEvent(
        context: Context?,
        title: String?,
        description: String?,
        reminderStartTime: Long,
        reminderEndTime: Long? = null,
        previousDate: Int = 0
    ) {
        // A null context or a missing calendar id ends the call without inserting anything.
        context ?: return
        // This may create the calendar account as a side effect when none is cached or found.
        val calId = getCalendarUser()
        if (calId < 0) {
            return
        }
        Log.e(
            TAG,
            "日历事件 $title 开始时间：${reminderStartTime.formatDate()} 结束时间：${reminderEndTime?.formatDate()}"
        )
        // cur is today's local midnight; the all-day path logs the start's distance from it.
        val mCalendar: Calendar = Calendar.getInstance()
        mCalendar[Calendar.HOUR_OF_DAY] = 0 //时
        mCalendar[Calendar.MINUTE] = 0 //分
        mCalendar[Calendar.SECOND] = 0
        mCalendar[Calendar.MILLISECOND] = 0
        val cur = mCalendar.time.time
        // End defaults to start, so without an end time the event has zero length and is marked
        // all-day below.
        mCalendar.timeInMillis = reminderStartTime //时间毫秒
        var start = mCalendar.time.time
        var end = start
        if (reminderEndTime != null) {
            mCalendar.timeInMillis = reminderEndTime
            end = mCalendar.time.time
        }
        val event = ContentValues()
        event.put(CalendarContract.Events.TITLE, title)
        event.put(CalendarContract.Events.DESCRIPTION, description)
        event.put(CalendarContract.Events.CALENDAR_ID, calId) //插入账户的id
        event.put(CalendarContract.Events.DTSTART, start)
        event.put(CalendarContract.Events.DTEND, end)
        // Only events without an end time are all-day; timed events leave ALL_DAY unset.
        if (reminderEndTime == null) {
            event.put(CalendarContract.Events.ALL_DAY, 1) // 0 for part-day events
        }
        event.put(CalendarContract.Events.HAS_ALARM, 1)
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        // If the event insert fails, the call returns silently and no reminder is added.
        val newEvent =
            context.contentResolver.insert(Uri.parse(CALENDER_EVENT_URL), event) ?: return

        // 事件插入成功后，会返回一个Uri。例如：Uri = content://com.android.calendar/events/124。
        // 其中124就是该事件在Events这张表中的ID。然后使用ContentUris.parseId(uri)获得事件ID。
        val eventID = ContentUris.parseId(newEvent)

        // 添加事件提醒
        val values = ContentValues()
        values.put(CalendarContract.Reminders.EVENT_ID, eventID) //这里设置eventid
        //提前previousDate天有提醒
        if (reminderEndTime == null) {
            // Only logged: an all-day start's distance from today's midnight.
            val diffTime = (start - cur) / 1000
            val diffMinute = diffTime / 60
            loge("start = $" + start.formatDate())
            loge("cur = $" + cur.formatDate())
            loge("diffMinute = $diffMinute")
        }
        // The reminder fires previousDate whole days before the start; for example, 2 gives 2 × 24
        // × 60 = 2880 minutes, and the default 0 alerts at the start.
        values.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60)
        values.put(
            CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT
        )
        // The reminder insert result is not checked.
        context.contentResolver.insert(Uri.parse(CALENDER_REMINDER_URL), values)
    }

    fun deleteCalendarEvent(context: Context?, filterTitle: String) {
        // A blank filter would become the pattern %% and match every title, so the method returns
        // early instead.
        if (context == null || filterTitle.isBlank()) {
            return
        }
        Log.d(TAG, "删除日历事件=$filterTitle")
        try {
            // The filter is wrapped in %, so every non-deleted event whose title contains it
            // anywhere is deleted, in any calendar and not only the app's; exceptions are logged
            // and swallowed.
            context.contentResolver.delete(Uri.parse(CALENDER_EVENT_URL), """title like ? AND (deleted != 1)""",
                /* 1进回收站 0完全删除*/
                arrayOf("%$filterTitle%"))
        } catch (e: Exception) {
            Log.e(
                TAG,
                """deleteCalendarEvent
                |e= $e
            """.trimMargin()
            )
        }
    }

    /**
     * 查询标题匹配的日历事件并打印
     */
    fun getCalendarList(context: Context, filterTitle: String) {
        // Only logs the id and title of each event whose title contains the filter; nothing is
        // returned.
        val userCursor = context.contentResolver.query(Uri.parse(CALENDER_EVENT_URL),
            arrayOf(
                CalendarContract.Events._ID, // 0
                CalendarContract.Events.TITLE // 1
            ),
            """${CalendarContract.Events.TITLE} like ?""", arrayOf("%$filterTitle%"),
            null)
        // The count check guards the do-while, which moves from the first row until isAfterLast
        // and visits each row once.
        if (userCursor != null && userCursor.count > 0) {
            userCursor.moveToFirst()
            do {
                Logger.d("""
                        id  = ${userCursor.getString(userCursor.getColumnIndex(CalendarContract.Events._ID))}
                       name = ${userCursor.getString(userCursor.getColumnIndex(CalendarContract.Events.TITLE))}
            """.trimIndent()
                )
                userCursor.moveToNext()
            } while (!userCursor.isAfterLast)
        }
        userCursor?.close()
    }

    /**
     * Uses the application context rather than a parameter; returns null when no non-deleted
     * calendar has this id.
     */
    fun getCalendarActOne(targetId: Long): CalendarActDTO? {
        var result: CalendarActDTO? = null
        val userCursor =
            AppData.context.contentResolver.query(Uri.parse(CALENDER_URL), null, "(deleted!=1) and _id = ?",
                arrayOf(targetId.toString()), null)
        if (userCursor != null && userCursor.count > 0) {
            userCursor.moveToFirst()
            result = userCursor.toCalendarActDTO()
        }
        userCursor?.close()
        return result
    }

    /**
     * Returns every non-deleted calendar on the device, not only the app's, and an empty list when
     * the query returns nothing.
     */
    fun getCalendarActList(context: Context): List<CalendarActDTO> {
        val list = mutableListOf<CalendarActDTO>()
        val userCursor = context.contentResolver.query(Uri.parse(CALENDER_URL), null, "(deleted!=1)", null, null)
        if (userCursor != null && userCursor.count > 0) {
            userCursor.moveToFirst()
            do {
                list.add(userCursor.toCalendarActDTO())
                userCursor.moveToNext()
            } while (!userCursor.isAfterLast)
        }
        userCursor?.close()
        return list
    }

    /**
     * With null2Create true, the id may be looked up or created through getCalendarUser; otherwise
     * only the cached id is used. Returns null only when the id is -1, and an empty string when
     * the row is missing or the column read fails.
     */
    fun getCalendarActDisplayName(context: Context, null2Create: Boolean = false): String? {
        val calendarId = if (null2Create) getCalendarUser() else localAppRepo.selectCalendarId
        if (calendarId == -1L) {
            return null
        }
        val userCursor = context.contentResolver.query(Uri.parse(CALENDER_URL), null, "_id = ? and (deleted!=1)",
            arrayOf(calendarId.toString()), null)
        var displayName = ""
        if (userCursor != null && userCursor.count > 0) {
            userCursor.moveToFirst()
            try {
                displayName = userCursor.getString(
                    userCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
                ) ?: ""
            } catch (e: Exception) {
            } finally {
                userCursor.close()
            }
        } else {
            userCursor?.close()
        }
        return displayName
    }

    fun getCalendarUser(): Long {
        val context = AppData.context
        var CALENDAR_USER = localAppRepo.selectCalendarId
        // A cached id is returned without checking that the calendar still exists.
        if (CALENDAR_USER != -1L) {
            return CALENDAR_USER
        }
        val id = getCalendarUserByAppName(context)
        // The lookup result is stored even when it is -1.
        localAppRepo.selectCalendarId = id
        CALENDAR_USER = id
        //没有创建一个
        if (CALENDAR_USER == -1L) {
            // If creation also fails, -1 is stored, so the next call repeats both the lookup and
            // the creation.
            CALENDAR_USER = addCalendarAct(context)
            localAppRepo.selectCalendarId = CALENDAR_USER
        }
        return CALENDAR_USER
    }

    /**
     * Returns the id of the first non-deleted calendar whose display name equals the app name, or
     * -1 when there is none or the _ID value cannot be parsed.
     */
    private fun getCalendarUserByAppName(context: Context): Long {
        var mCalendarUser = -1L
        //查询日历账户的id 如果创建了
        val userCursor = context.contentResolver.query(Uri.parse(CALENDER_URL), null,
            "(deleted!=1) and ${CalendarContract.Calendars.CALENDAR_DISPLAY_NAME} = ?",
            arrayOf(calendarsDisplayName), null)
        if (userCursor != null && userCursor.count > 0) {
            userCursor.moveToFirst()
            try {
                mCalendarUser = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID)).toLong()
            } catch (e: Exception) {

            } finally {
                userCursor.close()
            }
        } else {
            userCursor?.close()
        }
        return mCalendarUser
    }

    /**
     * 删除日历账户及所有事件
     */
    fun deleteCalendarAct(context: Context) = deleteCalendarAct(context, localAppRepo.selectCalendarId)

    /**
     * 删除日历账户及所有事件
     */
    fun deleteCalendarAct(context: Context, calendar_id: Long): Int {
        // Returns the provider's count of deleted rows, or -1 when the delete throws.
        var result = -1;
        try {
            result = context.contentResolver
                .delete(Uri.parse(CALENDER_URL), "(deleted!=1) and _id = ?", arrayOf(calendar_id.toString()))
            loge("deleteCalendarAct calendarId = $calendar_id r = $result", TAG)
        } catch (e: Exception) {
            loge("deleteCalendarAct: $e", TAG)
        } finally {
            // Runs even after an exception: if the cached id names this calendar, the cache is
            // reset to -1, so the next getCalendarUser looks up or creates a calendar again.
            if (localAppRepo.selectCalendarId == calendar_id) {
                localAppRepo.selectCalendarId = -1
            }
        }
        return result
    }

    /**
     * 删除已选择默认App下的所有事件
     */
    fun deleteSelectedCalendarEventByAct(context: Context): Int {
        // The cached id may be -1 when no calendar has been chosen or created.
        val calendarId = localAppRepo.selectCalendarId
        loge("deleteSelectedCalendarEventByAct：calendarId=$calendarId", TAG)
        return deleteCalendarEventByAct(context, calendarId)
    }

    /**
     * 删除指定App下的所有事件
     */
    fun deleteCalendarEventByAct(context: Context, calendar_id: Long): Int {
        var result = -1
        loge("deleteCalendarEventByAct：calendarId=$calendar_id", TAG)
        try {
            // Deletes the non-deleted events that belong to the given calendar id, leaving the
            // calendar itself in place; returns the count, or -1 on exception.
            result = context.contentResolver
                .delete(Uri.parse(CALENDER_EVENT_URL), "calendar_id = ? AND (deleted != 1)",
                    /* 1进回收站 0完全删除*/
                    arrayOf(calendar_id.toString()))
        } catch (e: Exception) {
            loge("deleteCalendarEventByAct: $e", TAG)
        }
        return result
    }


    /**
     * Reads columns by name from the cursor's current row: null text columns become empty strings,
     * while the id and color are read as primitives.
     */
    private fun Cursor.toCalendarActDTO(): CalendarActDTO {
        val id = this.getLong(this.getColumnIndex(CalendarContract.Calendars._ID))
        val name = this.getString(this.getColumnIndex(CalendarContract.Calendars.NAME)) ?: ""
        val accountName = this.getString(this.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)) ?: ""
        val displayName = this.getString(this.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)) ?: ""
        val accountType = this.getString(this.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE)) ?: ""
        val ownerAccount = this.getString(this.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT)) ?: ""
        val color = this.getInt(this.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR))
        return CalendarActDTO(id, name, accountName, displayName, accountType, ownerAccount, color)
    }
}
