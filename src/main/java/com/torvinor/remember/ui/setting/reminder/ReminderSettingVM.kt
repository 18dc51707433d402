/*
 * Holds reminder-setting state for a screen: a switch value and the activity info of the calendar
 * chosen for reminders. Clearing events runs on an IO thread. Loading calendar info runs on the
 * caller's thread and publishes through calendarAct only when calendar read and write permissions
 * are both granted.
 */
package com.torvinor.remember.ui.setting.reminder

import android.Manifest
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.torvinor.center.AppData
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.center.ktx.isAllPermissionGranted
import com.torvinor.repository.entity.po.CalendarActDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReminderSettingVM(application: Application) : BaseViewModelImpl(application) {

    val localAppRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    val calendarReminderSwitch = MutableLiveData<Boolean>()
    val calendarAct = MutableLiveData<CalendarActDTO>()


    fun clearCalendarEvents() {
        launch("clearCalendarEvents") {
            withContext(Dispatchers.IO) {
                CalendarReminderUtils.deleteSelectedCalendarEventByAct(AppData.context)
            }
        }
    }

    fun checkCalendarInfo(activity: FragmentActivity) {
        // Without both permissions nothing is posted, so calendarAct keeps its last value.
        if (activity.isAllPermissionGranted(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            val calendarId = localAppRepo.selectCalendarId
            val info = CalendarReminderUtils.getCalendarActOne(
                calendarId
            )
            // postValue delivers the result to observers on the main thread, whichever thread this
            // runs on.
            calendarAct.postValue(info)
        }
    }

}
