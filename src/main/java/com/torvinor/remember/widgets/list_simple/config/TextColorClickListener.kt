/*
 * Opens a color picker for the widget's text color, preset to the stored color or the theme's
 * primary text color, then ignores further clicks until delayMillis has passed. It mirrors the
 * background color listener but sets selectColorType to 1 and enables the alpha slider, so text
 * colors may be translucent.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.graphics.Color
import android.view.View
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.torvinor.remember.R
import com.torvinor.ui.ktx.getColorPro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextColorClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val config: ListSimpleWidgetConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element ) {
                return@launch
            }
            //修改颜色
            config.vm.selectColorType = 1
            // A missing widgetDTO also lands in this branch, because the safe call yields null.
            val color = if (config.vm.widgetDTO.value?.textColor.isNullOrBlank()) {
                config.getColorPro(R.color.colorPrimaryText)
            } else {
                Color.parseColor(config.vm.widgetDTO.value?.textColor)
            }
            ColorPickerDialog.newBuilder()
                .setColor(color)
                .setShowAlphaSlider(true)
                .setColorShape(1)
                .setDialogTitle(R.string.module_setting_widget_text_color)
                .show(config)
            // Because the flag is set only after show, the guard blocks just the clicks that
            // arrive while the delay runs.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
