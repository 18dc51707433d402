/*
 * Opens a single-choice picker for the remark alignment setting when its view is tapped. It
 * preselects the index from CustomSettingAy.getAlignment and passes the pick to
 * DayPreviewAlignmentSelectAction, and the caller's isSingleClick flag debounces taps.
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
 * Remark : 备注对齐方式
 */
class AlignmentClickListener(

    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val settingAy: CustomSettingAy,
    private val alignmentList: ArrayList<String>

) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            settingAy.showSingleChoicePicker(
                title = settingAy.getString(R.string.module_setting_remark_alignment),
                selectionArray = alignmentList,
                currentIndex = CustomSettingAy.getAlignment(settingAy, alignmentList),
                selectionFunc = DayPreviewAlignmentSelectAction(settingAy, alignmentList)
            )

            // The flag is raised only after the picker is shown. With delayMillis 500, a tap 200
            // ms later returns early, and one at 600 ms opens the picker again.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false

        }
    }

}
