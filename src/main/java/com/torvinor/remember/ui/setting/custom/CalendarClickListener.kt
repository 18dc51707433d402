/*
 * Opens a single-choice picker for the calendar picker style when its view is tapped and passes
 * the selected entry to CalendarPickerSelectAction. Taps are debounced through the caller's
 * isSingleClick flag, which stays raised for delayMillis after the picker appears.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Remark : 日历选择器样式
 */
class CalendarClickListener(

    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val settingAy: CustomSettingAy,
    private val calendarList: ArrayList<String>

) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            // The stored calendarPickerStyle is used directly as the preselected position, so it
            // is expected to index into calendarList.
            settingAy.showSingleChoicePicker(
                title = settingAy.getString(
                    R.string.module_lab_gregorian_calendar_picker_style
                ),
                selectionArray = calendarList,
                currentIndex = settingAy.appRepo.appConfig.calendarPickerStyle,
                selectionFunc = CalendarPickerSelectAction(settingAy, calendarList)
            )

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false

        }
    }

}
