/*
 * Opens a text-size list picker of 8 to 30, in steps of 2, and passes the choice to
 * TextSizeInputCallback; repeat taps are ignored while the shared flag is true.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextSizeClickListener(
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
                config.getString(R.string.module_setting_widget_text_size),
                arrayListOf("8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30"),
                TextSizeInputCallback(config)
            )

            // 避免连续点击弹出多个UI
            isSingleClick.element = true
            // Set after showListPicker returns, so within delayMillis of it a further tap returns
            // early instead of opening a second picker.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
