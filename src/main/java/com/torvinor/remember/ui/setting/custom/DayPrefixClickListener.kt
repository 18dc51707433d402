/*
 * Shows an explanatory dialog about the day prefix simplification setting when its view is tapped.
 * negativeText is null and only a positive acknowledgment text is passed, so the dialog informs
 * rather than offers a choice.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showConfirmDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Remark : 天时前缀简化
 */
class DayPrefixClickListener(

    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val settingAy: CustomSettingAy

) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            settingAy.showConfirmDialog(
                title = settingAy.getString(R.string.module_setting_day_prefix_simplify),
                content = settingAy.getString(R.string.module_setting_day_prefix_simplify_tip),
                negativeText = null,
                positiveText = settingAy.getString(R.string.word_know)
            )

            // The flag is checked at the start of each launched coroutine, so repeated taps before
            // delayMillis elapses open no second dialog.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false

        }
    }

}
