/*
 * Opens a list picker of ratios 1.0 to 2.0, in steps of 0.2, under the line-spacing title and
 * passes the pick to LineSpacingInputCallback; a shared flag blocks repeat taps for delayMillis.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LineSpacingRatioClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val config: ListMediumWidgetConfigAy
): View.OnClickListener {
    override fun onClick(view: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }

            config.showListPicker(
                config.getString(R.string.module_setting_widget_item_line_spacing),
                arrayListOf("1.0", "1.2", "1.4", "1.6", "1.8", "2.0"),
                LineSpacingInputCallback(config)
            )

            // 避免连续点击弹出多个UI
            isSingleClick.element = true
            // After delayMillis the flag clears, so a later tap can open another picker even if
            // one is still shown.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
