/*
 * Parses the dialog input as a Float and stores it as the corner radius on the current widget
 * config, then posts the config again.
 */
package com.torvinor.remember.widgets.list_simple.config

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 小部件列表简单配置
 */
class CornerRadiusInput(private val ay: ListSimpleWidgetConfigAy) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Text that is not a number makes toFloat throw NumberFormatException.
        val input = text.toString().toFloat()
        val config = ay.vm.widgetDTO.value
        // If no config is loaded yet, nothing is set and null is posted.
        config?.cornerRadius = input
        ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
    }
}
