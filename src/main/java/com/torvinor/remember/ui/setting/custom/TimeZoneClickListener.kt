/*
 * Opens a time zone picker on a tap. The picker lists TimeZoneHelper's options and hands the
 * picked index to TimeZoneSelectedListener.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.center.helper.TimeZoneHelper
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimeZoneClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            // Taps are dropped while the shared flag is still set from an earlier tap.
            if (isSingleClick.element) return@launch
            activity.run {
                showListPicker(
                    title = getString(R.string.module_setting_custom_timezone),
                    list = TimeZoneHelper.timeZoneSelectList,
                    callback = TimeZoneSelectedListener(this)
                )
            }
            // The flag is raised only after the picker is shown. Further taps are ignored for
            // delayMillis, and then the flag is cleared.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
