/*
 * Shows the vibration tip on click in an untitled confirm dialog with only a positive button, then
 * blocks taps for delayMillis. The flag is set after showConfirmDialog returns and is cleared by
 * the delayed step, both on the main thread through MainScope.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showConfirmDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VibrationTipClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            activity.showConfirmDialog(
                content = activity.getString(R.string.module_setting_vibration_tips),
                negativeText = null,
                positiveText = activity.getString(R.string.word_know)
            )
            // 点击后停止点击事件
            isSingleClick.element = true
            // delay suspends the coroutine without blocking the main thread, so the dialog stays
            // usable during the window.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
