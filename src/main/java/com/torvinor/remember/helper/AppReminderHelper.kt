package com.torvinor.remember.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.AlarmManagerCompat
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.cloneV2
import com.torvinor.remember.ktx.getDiffDaysStr
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.addReminderTime
import com.torvinor.repository.entity.po.targetCalendar
import com.torvinor.repository.entity.vo.AppReminderVO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * In-app reminders (a VIP feature switched on in the reminder settings): one alarm per day at its
 * next reminder moment, delivered by [AppReminderReceiver], which then schedules the next ones.
 * Reminder moments follow the calendar events: mode 0 every day from the date less advanced_days
 * to the date, mode 1 the date and the day advanced_days before, plus the reminder_special day
 * offsets from the start date; all at reminder_time.
 */
object AppReminderHelper {
    const val EXTRA_TITLE = "title"
    const val EXTRA_MSG = "msg"
    private const val KEY_IDS = "ids"

    private val context: Context get() = AppData.context
    private val prefs get() = context.getSharedPreferences("app_reminder", Context.MODE_PRIVATE)
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }

    private fun ids(): Set<String> = prefs.getStringSet(KEY_IDS, null) ?: emptySet()

    fun pushReminder(day: DayVO) = pushReminder(day.entity)

    /** (Re)schedules the next reminder of one day; nothing is left scheduled when none is due. */
    fun pushReminder(day: DayDTO) {
        removeReminder(day)
        if (localAppRepo.appConfig.openAppReminder != true || !UserCenter.isVV()) return
        if (day.isremind != true || day.isdelete || day.isarchived) return
        val reminder = nextReminder(day) ?: return
        AlarmManagerCompat.setAndAllowWhileIdle(
            alarmManager, AlarmManager.RTC_WAKEUP, reminder.reminderDate.timeInMillis, pendingIntent(reminder.did, reminder)
        )
        prefs.edit().putStringSet(KEY_IDS, ids() + reminder.did).apply()
    }

    fun removeReminder(day: DayDTO) = cancel(day.id)

    /** Cancels every scheduled reminder. */
    fun reset() = ids().forEach { cancel(it) }

    /** Reschedules the reminders of all days of the user and, when on, of the festivals. */
    fun refreshAppReminderList() {
        reset()
        CoroutineScope(Dispatchers.IO).launch {
            RepositoryFactory.local().dayRepository().getList4CalendarReminder(UserCenter.getUid()).forEach { pushReminder(it) }
            if (localAppRepo.appConfig.isHolidayRemind == true) FestivalHelper.getFestivalDayList().forEach { pushReminder(it) }
        }
    }

    private fun cancel(did: String) {
        alarmManager.cancel(pendingIntent(did, null))
        prefs.edit().putStringSet(KEY_IDS, ids() - did).apply()
    }

    private fun pendingIntent(did: String, reminder: AppReminderVO?): PendingIntent {
        // The data Uri tells the days' intents apart; the extras are only read when it fires.
        val intent = Intent(context, AppReminderReceiver::class.java).setData(Uri.parse("reminder://day/$did"))
        reminder?.let { intent.putExtra(EXTRA_TITLE, it.title).putExtra(EXTRA_MSG, it.msg) }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** The first reminder moment after now, with its message, or null. */
    private fun nextReminder(day: DayDTO): AppReminderVO? {
        val dayVO = DayVO(day).also { DayCalculatorHelper.calculateAndSetRecord(it) }
        val today = Calendar.getInstance().withoutTime()
        // The date reminded of: a period not yet begun counts to its start, otherwise to the
        // (next) end date.
        val target = (if (dayVO.isPeriod && dayVO.calculator.startDate >= today) dayVO.calculator.startDate
        else dayVO.calculator.endDate).cloneV2().withoutTime()
        val advanced = day.advanced_days ?: 0
        val candidates = mutableListOf<Pair<Calendar, String>>()
        val offsets = when (day.reminder_mode ?: 0) {
            0 -> (0..advanced).toList()
            1 -> listOf(0, advanced).distinct()
            else -> emptyList()
        }
        offsets.forEach {
            val date = target.cloneV2().apply { add(Calendar.DAY_OF_MONTH, -it) }
            candidates.add(date to target.getDiffDaysStr(date))
        }
        val firstDayCounts = localAppRepo.appConfig.positiveNumDayCountFirstDay == true
        day.reminder_special?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.forEach {
            val date = day.targetCalendar.withoutTime().apply { add(Calendar.DAY_OF_YEAR, if (firstDayCounts) it - 1 else it) }
            candidates.add(date to context.getString(R.string.module_day_num_format, it.toString()))
        }
        val now = Calendar.getInstance()
        return candidates.map { (date, msg) -> addReminderTime(day, date).also { it.set(Calendar.SECOND, 0) } to msg }
            .filter { it.first.after(now) }
            .minByOrNull { it.first.timeInMillis }
            ?.let { (date, msg) -> AppReminderVO(day.id, day.title, msg, date, dayVO) }
    }
}
