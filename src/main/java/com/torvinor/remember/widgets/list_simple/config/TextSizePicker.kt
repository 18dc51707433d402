/*
 * Shows a list picker of text sizes and hands the chosen entry to TextSizeInput, then blocks
 * repeat clicks for delayMillis via the isSingleClick flag.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 显示文本字体大小
 */
class TextSizeClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val config: ListSimpleWidgetConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            // Sizes are kept as strings so the picker can show them directly; the first entry is
            // "0" and the rest run from 8 to 24 in steps of 2, ten entries in all.
            val data = arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24")

            config.showListPicker(
                title = config.getString(R.string.module_setting_widget_text_size),
                list = data,
                callback = TextSizeInput(config)
            )
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
