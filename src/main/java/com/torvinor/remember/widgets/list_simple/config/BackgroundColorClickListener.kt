/*
 * Opens a color picker for the widget background, starting from the stored background color or the
 * theme's colorBg, and then ignores clicks until delayMillis passes. Each click launches a
 * main-thread coroutine. isSingleClick is raised after the dialog is shown and cleared after the
 * delay.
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

class BackgroundColorClickListener(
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
            //修改颜色
            config.vm.selectColorType = 0
            // A missing widgetDTO also falls back to colorBg, since the safe call then yields
            // null.
            val color = if (config.vm.widgetDTO.value?.backgroundColor.isNullOrBlank()) {
                config.getColorPro(R.color.colorBg)
            } else {
                Color.parseColor(config.vm.widgetDTO.value?.backgroundColor)
            }
            // The alpha slider is off, so only opaque background colors are offered;
            // selectColorType 0, set above, marks the background as the color being edited.
            ColorPickerDialog.newBuilder()
                .setColor(color)
                .setShowAlphaSlider(false)
                .setColorShape(1)
                .setDialogTitle(R.string.module_setting_widget_bg_color)
                .show(config)

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
