/*
 * Opens a list picker of line-spacing values 2 to 20, in steps of 2, and hands the pick to
 * LineSpacingInputCallback; a shared flag stops repeat taps from opening more pickers for
 * delayMillis.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LineSpacingClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val config: ListMediumWidgetConfigAy
): View.OnClickListener {
    override fun onClick(view: View?) {
        MainScope().launch {
            // Check and set run on the main thread before delay suspends, so a queued second tap
            // sees true.
            if (isSingleClick.element) {
                return@launch
            }

            config.showListPicker(
                config.getString(R.string.module_setting_widget_item_line_spacing),
                arrayListOf("2", "4", "6", "8", "10", "12", "14", "16", "18", "20"),
                LineSpacingInputCallback(config)
            )

            // 避免连续点击弹出多个UI
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
