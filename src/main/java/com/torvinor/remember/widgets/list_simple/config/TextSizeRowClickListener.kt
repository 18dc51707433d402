/*
 * Opens a text-size picker when tapped and hands the choice to TextSizeInput, ignoring taps while
 * the shared flag is set.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextSizeRowClickListener(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val config: ListSimpleWidgetConfigAy) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch(block = {
            if (!isSingleClick.element) {
                // Twelve even sizes as strings; index 0 is "8" and index 11 is "30".
                config.showListPicker(title = config.getString(R.string.module_setting_widget_text_size), list = arrayListOf("8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30"), callback = TextSizeInput(config))
                isSingleClick.element = true
                // Suspends instead of blocking, so the UI stays responsive while the flag holds.
                delay(delayMillis)
                isSingleClick.element = false
            }
        })
    }
}
