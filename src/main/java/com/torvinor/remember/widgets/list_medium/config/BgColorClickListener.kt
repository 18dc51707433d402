/*
 * Opens the background color picker for the list widget config screen, seeded with the widget's
 * saved background color or the default background color resource. Each click launches a coroutine
 * on the main scope, drops itself while the flag passed in is set, opens the dialog, then holds
 * the flag true for delayMillis so repeat clicks in that window do nothing.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.graphics.Color
import android.view.View
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.torvinor.remember.R
import com.torvinor.ui.ktx.getColorPro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description: 背景颜色点击事件
 */
class BgColorClickListener(
    /**
     * 标志
     */
    private var isSingleClick: Ref.BooleanRef,
    /**
     * 点击的视图
     */
    private val clickView: View,
    /**
     * 延迟时间
     */
    private val delayMillis: Long,
    /**
     * activity
     */
    private val activity: ListMediumWidgetConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            // Records 0 before the dialog opens, where the text color listener records 1 in the
            // same field.
            activity.vm.selectColorType = 0
            // Null widget data or a blank backgroundColor both fall back to the resource color.
            val color = if (activity.vm.widgetDTO.value?.backgroundColor.isNullOrBlank()) {
                activity.getColorPro(R.color.colorBg)
            } else {
                // A non-blank string that Color.parseColor cannot read throws here.
                Color.parseColor(activity.vm.widgetDTO.value?.backgroundColor)
            }
            ColorPickerDialog.newBuilder().apply {
                setColor(color)
                // The alpha slider is hidden here, while the text color picker shows it.
                setShowAlphaSlider(false)
                setColorShape(1) // 圆形
                setDialogTitle(R.string.module_setting_widget_bg_color)
            }.show(activity)
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
