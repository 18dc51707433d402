/*
 * Handles a tap on the day-generate-tag setting. It shows an explanatory dialog with a single
 * acknowledge button and no negative button. It then blocks further taps for delayMillis using the
 * boolean flag passed in.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showConfirmDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayGenerateTagClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            // A tap that arrives while the flag is still set is dropped without showing the
            // dialog.
            if (isSingleClick.element) return@launch

            activity.run {
                showConfirmDialog(
                    content = getString(R.string.module_setting_day_generate_tag_tip),
                    title = getString(R.string.module_setting_day_generate_tag),
                    negativeText = null, positiveText = getString(R.string.word_know)
                )
            }

            // The flag is raised only after the dialog is shown and is lowered after the delay.
            // Repeated taps within delayMillis therefore do nothing.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
