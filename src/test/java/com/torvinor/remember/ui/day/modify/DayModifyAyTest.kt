/*
 * Exercises the day edit screen end to end. Each test opens it with extras, changes fields through
 * the real views, pickers and dialogs, and saves through the toolbar. It then checks the stored
 * DayDTO, the days left that the view model computed, and side effects such as alarms,
 * notifications and calendar rows. stored() reads back the current user's days from the local
 * repository, and each test expects exactly one saved day. save() waits for the screen to finish
 * with RESULT_OK, so a rejected save fails there rather than at the later checks.
 */
package com.torvinor.remember.ui.day.modify

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarYear
import com.torvinor.center.UserCenter
import com.torvinor.center.views.MDInputView
import com.torvinor.center.views.MDTextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.calendar.CalendarTestKit.deviceCalendar
import com.torvinor.remember.calendar.CalendarTestKit.rows
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.mod_domestic.page.vip.UserVipAy
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.day.DayTestKit.chooseInList
import com.torvinor.remember.ui.day.DayTestKit.daysTo
import com.torvinor.remember.ui.day.DayTestKit.open
import com.torvinor.remember.ui.day.DayTestKit.pause
import com.torvinor.remember.ui.day.DayTestKit.pickOnDateSheet
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.remember.ui.day.DayTestKit.waitUntil
import com.torvinor.remember.views.EditKeySwitchView
import com.torvinor.remember.views.datepicker.LunarDatePickerMD2Dialog
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.widget.ToolBarPro
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The create / edit screen of a day (route /day/modify). */
@RunWith(AppTestRunner::class)
class DayModifyAyTest {
    private val days = RepositoryFactory.local().dayRepository()

    /**
     * Reads by UserCenter.getUid(), so days stored under a logged-in user, as in the reminder
     * test, are found; a null result becomes an empty list.
     */
    private fun stored() = runBlocking { days.getList4All(UserCenter.getUid()).result.orEmpty() }

    /** Taps the date [row] and picks [date]. */
    private fun pickDate(ay: DayModifyAy, date: Calendar, row: Int = R.id.linStartDate) {
        pause()
        ay.findViewById<View>(row).performClick()
        pickOnDateSheet(date)
    }

    /**
     * tagIds is passed empty, and the title is written straight into the input view before any
     * other change.
     */
    private fun newDay(title: String): DayModifyAy = open<DayModifyAy>("/day/modify", "tagIds" to "").also {
        it.findViewById<MDInputView>(R.id.itemTitle).text = title
    }

    private fun save(ay: DayModifyAy) {
        pause()
        ay.findViewById<ToolBarPro>(R.id.mToolBar).menuText1 { performClick() }
        // Waiting on isFinishing rather than a fixed pause lets slower saves still pass.
        waitUntil { ay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(ay).resultCode)
    }

    @Test
    fun newSolarDayIsStoredWithItsDaysLeft() {
        val ay = newDay("Trip to the sea")
        val target = today(days = 10)
        pickDate(ay, target)
        // The start-date row shows the days left, so 10 must appear in its text.
        assertTrue(ay.findViewById<MDTextView>(R.id.itemStartDate).tvValue!!.text.contains("10"))
        save(ay)

        val day = stored().single()
        assertEquals("Trip to the sea", day.title)
        assertEquals(target.utc(), day.target_time)
        assertEquals(false, day.islunar)
        // differDays comes from the screen's view model, which still holds the saved day after
        // finishing.
        assertEquals(10L, ay.vm.dayVO.calculator.differDays)
    }

    @Test
    fun newLunarDayStoresTheSolarDateOfThePickedLunarDate() {
        val ay = newDay("Mid-Autumn at home")
        (ay.findViewById<EditKeySwitchView>(R.id.eksLunar).getChildAt(1) as SwitchCompat).performClick()
        pause()
        ay.findViewById<View>(R.id.linStartDate).performClick()
        waitUntil { ay.supportFragmentManager.findFragmentByTag("DatePickerDialog")?.view != null }
        val dialog = ay.supportFragmentManager.findFragmentByTag("DatePickerDialog") as LunarDatePickerMD2Dialog
        // turn the wheels to the 15th of the 8th lunar month of next lunar year
        val year = Lunar.fromDate(today().time).year + 1
        fun turn(id: Int, value: Int) = ReflectionHelpers.callInstanceMethod<Unit>(dialog.requireView().findViewById<NumberPickerView>(id),
            "setValueInternal", ClassParameter.from(Int::class.java, value), ClassParameter.from(Boolean::class.java, true))
        turn(R.id.picker_year, year)
        // Leap months take slots in a lunar year, so the 8th month's position is looked up in that
        // year's month list; + 1 turns the list's 0-based index into the wheel value.
        turn(R.id.picker_month, LunarYear.fromYear(year).monthsInYear.indexOfFirst { it.month == 8 } + 1)
        turn(R.id.picker_day, 15)
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        waitUntil { dialog.isRemoving || !dialog.isAdded }
        save(ay)

        // Converts lunar year / 8 / 15 back to a solar date. Calendar months are 0-based, hence
        // month − 1; the remaining fields come from today().
        val solar = Lunar.fromYmd(year, 8, 15).solar
        val expected = today().apply { set(solar.year, solar.month - 1, solar.day) }
        val day = stored().single()
        assertEquals(true, day.islunar)
        assertEquals(expected.utc(), day.target_time)
        assertEquals(daysTo(expected), ay.vm.dayVO.calculator.differDays)
    }

    @Test
    fun editingADayToRepeatEveryTwoYearsGivesItsNextDateAndDaysLeft() {
        val start = today(years = -4, days = -10)
        // Stored directly with id d1 and passed as a DayVO, so the screen edits an existing day
        // instead of creating one.
        val saved = runBlocking { days.addOne(DayDTO(id = "d1", title = "Wedding", target_time = start.utc())).result!! }
        // position is handed back in the result intent, as checked after the save.
        val ay = open<DayModifyAy>("/day/modify", "day" to DayVO(saved), "position" to 3)
        ay.findViewById<View>(R.id.linRecycle).performClick()
        // The repeat list is indexed by DayRepeat code, so YEAR.code picks yearly repeat.
        chooseInList(DayRepeat.YEAR.code)
        ay.findViewById<View>(R.id.linRecycleNum).performClick()
        // Index 1 of the interval list gives 2, as recycle_num shows below.
        chooseInList(1)
        save(ay)

        val day = stored().single()
        assertEquals(DayRepeat.YEAR.code, day.recycle)
        assertEquals(2, day.recycle_num)
        assertEquals(3, shadowOf(ay).resultIntent.getIntExtra("position", -1))
        // this year's date has passed: the next of the series start, +2, +4, +6 years is start + 6 years
        val next = (start.clone() as Calendar).apply { add(Calendar.YEAR, 6) }
        assertEquals(next.timeInMillis, ay.vm.dayVO.calculator.endDate.timeInMillis)
        assertEquals(daysTo(next), ay.vm.dayVO.calculator.differDays)
    }

    @Test
    fun reminderIsScheduledDaysInAdvanceAtTheReminderTime() {
        // app reminders are a VIP feature switched on in the reminder settings
        UserCenter.setToken(AuthDTO("token-1"))
        // A valid VIP entry on the logged-in user u1 meets the VIP requirement; u1 is also checked
        // as the day's uid.
        UserCenter.logIn(UserInfoDTO(id = "u1", cloudsync = false, vip = UserInfoDTO.VipDTO(valid = true)))
        RepositoryFactory.local().appRepository().saveConfigStuff { openAppReminder = true }
        // Notification and calendar permissions are granted up front, so no permission step comes
        // between the tap and the save.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

        val ay = newDay("Exam")
        pickDate(ay, today(days = 10))
        ay.findViewById<SwitchCompat>(R.id.switchReminder).performClick()
        pause()
        ay.findViewById<View>(R.id.linDayInAdvance).performClick()
        // Index 3 gives 3 days in advance, per advanced_days below.
        chooseInList(3)
        save(ay)

        val day = stored().single()
        assertEquals(true, day.isremind)
        assertEquals(3, day.advanced_days)
        assertEquals("u1", day.uid)
        // mode 0 reminds every day from 3 days before: the first is in 7 days at 08:00
        val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        waitUntil { shadowOf(alarms).scheduledAlarms.isNotEmpty() }
        val at = today(days = 7).apply { set(Calendar.HOUR_OF_DAY, 8) }
        // 10 days out minus 3 days in advance is day 7; single() also checks that exactly one
        // alarm is pending.
        assertEquals(at.timeInMillis, shadowOf(alarms).scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun dayShownInTheNotificationBarListsItsTitleAndDaysLeft() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val ay = newDay("Holiday")
        pickDate(ay, today(days = 5))
        ay.findViewById<SwitchCompat>(R.id.switchNotificationShow).performClick()
        save(ay)

        assertEquals(true, stored().single().show_notification)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitUntil { shadowOf(manager).allNotifications.isNotEmpty() }
        // The notification's title is expected to carry the day's title and its days left, 5 here.
        val title = shadowOf(shadowOf(manager).allNotifications.single()).contentTitle.toString()
        assertTrue(title, title.startsWith("Holiday") && title.contains("5"))
    }

    /** Taps row [index] of the list in the bottom sheet on top. */
    private fun tapSheetRow(index: Int) {
        // Waits for a showing dialog and then for the row's view holder, since the sheet's list
        // lays out after the sheet opens.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { rv.findViewHolderForAdapterPosition(index) != null }
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        pause()
    }

    @Test
    fun colourIsStoredAndTheCustomColourIsForVipOnly() {
        UserCenter.setToken(AuthDTO("token-1"))
        UserCenter.logIn(UserInfoDTO(id = "u1", cloudsync = false, vip = UserInfoDTO.VipDTO(valid = false)))
        val ay = newDay("Colours")
        ay.findViewById<View>(R.id.clColor).performClick()
        // Sheet rows follow COLORTYPE order, so the ordinal picks the row. A non-VIP user tapping
        // CUSTOM is sent to UserVipAy, checked next.
        tapSheetRow(COLORTYPE.CUSTOM.ordinal)
        assertEquals(UserVipAy::class.java.name, shadowOf(ay).nextStartedActivity.component!!.className)

        ay.findViewById<View>(R.id.clColor).performClick()
        // The sheet is reopened and RED picked so the save can go through; the store holds the
        // enum's code.
        tapSheetRow(COLORTYPE.RED.ordinal)
        save(ay)
        assertEquals(COLORTYPE.RED.code, stored().single().color_type)
    }

    @Test
    fun specialReminderDaysAreEditedAsAList() {
        val ay = newDay("Together")
        ay.findViewById<View>(R.id.linRemindSpecial).performClick()
        waitUntil { ay.supportFragmentManager.findFragmentByTag("SpecialReminderList")?.view != null }
        val rv = ay.supportFragmentManager.findFragmentByTag("SpecialReminderList")!!.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // the offered list is 100, 520, 999, 1314 days: drop 520, add 365
        waitUntil { rv.findViewHolderForAdapterPosition(4) != null }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        pause()
        rv.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val input = ShadowDialog.getLatestDialog() as MaterialDialog
        input.getInputField().setText("365")
        input.getActionButton(WhichButton.POSITIVE).performClick()
        pause()
        // a number too long for a Long is ignored; one over a million is capped at a million
        for (typed in listOf("99999999999999999999", "2000000")) {
            // itemCount − 1 is the adding row however many values the list holds.
            rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1)!!.itemView.performClick()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as MaterialDialog).run {
                getInputField().setText(typed)
                getActionButton(WhichButton.POSITIVE).performClick()
            }
            pause()
        }
        ay.supportFragmentManager.findFragmentByTag("SpecialReminderList")!!.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        pause()
        // Values keep their entry order, so 365 and the capped 1000000 follow the offered ones;
        // the label adds a unit after the comma list.
        assertEquals("100,999,1314,365,1000000 day", ay.findViewById<TextView>(R.id.tvRemindSpecialValue).text.toString())
        save(ay)
        assertEquals("100,999,1314,365,1000000", stored().single().reminder_special)
    }

    @Test
    fun periodDayStoresItsEndDateAndCountsZeroWhileItLasts() {
        val ay = newDay("Holiday trip")
        pickDate(ay, today(days = -2))
        // svOpenEndDate turns the end date on, which makes linEndDate pickable for the second
        // pickDate.
        ay.findViewById<View>(R.id.svOpenEndDate).performClick()
        pickDate(ay, today(days = 3), R.id.linEndDate)
        save(ay)

        val day = stored().single()
        assertEquals(today(days = -2).utc(), day.target_time)
        assertEquals(today(days = 3).utc(), day.end_time)
        // Today lies inside the span from 2 days ago to 3 days ahead, so days left is 0.
        assertEquals(0L, ay.vm.dayVO.calculator.differDays)
    }

    @Test
    fun leavingWithAnUnsavedTitleAsksFirst() {
        val ay = newDay("Half typed")
        // With a typed title, back shows a confirm dialog instead of finishing, as the next two
        // assertions check.
        ay.onBackPressed()
        pause()
        assertEquals(false, ay.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        // POSITIVE leaves without saving, so the store stays empty.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { ay.isFinishing }
        assertEquals(emptyList<DayDTO>(), stored())
    }

    @Test
    fun birthdayTemplateRepeatsYearlyToTheNextBirthday() {
        // templateType 0 pre-fills a birthday title and a yearly repeat, both checked below.
        val ay = open<DayModifyAy>("/day/modify", "templateType" to 0)
        assertTrue(ay.findViewById<MDInputView>(R.id.itemTitle).text.endsWith(app.getString(R.string.module_main_day_template_birthday)))
        ay.findViewById<MDInputView>(R.id.itemTitle).text = "Mum's birthday"
        val born = today(years = -40, days = -1)
        pickDate(ay, born)
        save(ay)

        val day = stored().single()
        assertEquals(DayRepeat.YEAR.code, day.recycle)
        // Born 40 years and 1 day ago, so this year's birthday was yesterday and the next one is
        // yesterday plus a year.
        val next = today(days = -1).apply { add(Calendar.YEAR, 1) }
        assertEquals(daysTo(next), ay.vm.dayVO.calculator.differDays)
    }

    @Test
    fun refusingTheCalendarStillSavesADayWithAReminder() {
        val ay = newDay("Dentist")
        pickDate(ay, today(days = 4))
        ay.findViewById<SwitchCompat>(R.id.switchReminder).performClick()
        pause()
        // The toolbar is tapped directly instead of calling save(), because a dialog comes up
        // between the tap and finishing.
        ay.findViewById<ToolBarPro>(R.id.mToolBar).menuText1 { performClick() }
        // calendar reminders are on by default: the app explains and asks for the calendar; the user declines
        waitUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        waitUntil { ay.isFinishing }
        assertEquals(true, stored().single().isremind)
    }

    @Test
    fun aDayWithCalendarRemindersGetsItsEventWithAReminder() {
        // Sets up a device calendar whose tables rows() then queries.
        deviceCalendar()
        val ay = newDay("Dentist")
        pickDate(ay, today(days = 4))
        ay.findViewById<SwitchCompat>(R.id.switchReminder).performClick()
        save(ay)
        // Waits for a reminders row, then reads the single events row.
        waitUntil { rows("reminders", "_id").isNotEmpty() }
        val (event, title, start) = rows("events", "_id", "title", "dtstart").single()
        assertEquals("Dentist", title)
        // The event starts at 08:00 on the day 4 days from today.
        assertEquals(today(days = 4).apply { set(Calendar.HOUR_OF_DAY, 8) }.timeInMillis, start!!.toLong())
        // it alerts at the start (0 minutes before)
        assertEquals(listOf(listOf(event, "0", "1")), rows("reminders", "event_id", "minutes", "method"))
    }
}
