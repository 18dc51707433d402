/*
 * Opens a line-spacing picker when the row is tapped and passes the selection to LineSpacingInput.
 * Taps are skipped while the shared flag is set.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LineSpacingClickListener(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val config: ListSimpleWidgetConfigAy) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch(block = {
            if (!isSingleClick.element) {
                // Ten even values from "2" to "20", shown in this order.
                config.showListPicker(title = config.getString(R.string.module_setting_widget_item_line_spacing), list = arrayListOf("2", "4", "6", "8", "10", "12", "14", "16", "18", "20"), callback = LineSpacingInput(config))
                isSingleClick.element = true
                // With a delayMillis of 500, a second tap 200 ms later finds the flag still true
                // and is dropped.
                delay(delayMillis)
                isSingleClick.element = false
            }
        })
    }
}
