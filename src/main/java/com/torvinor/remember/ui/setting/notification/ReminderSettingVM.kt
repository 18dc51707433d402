/*
 * Holds the calendar master switch state that the reminder settings screen posts and observes.
 */
package com.torvinor.remember.ui.setting.notification

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torvinor.center.core.architecture.BaseViewModelImpl

class ReminderSettingVM(application: Application) : BaseViewModelImpl(application) {

    /** 日历总开关状态 */
    val calendarSwitchState = MutableLiveData<Boolean>()
}
