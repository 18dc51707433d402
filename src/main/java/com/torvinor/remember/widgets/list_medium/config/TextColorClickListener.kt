/*
 * Opens the text color picker, seeded with the widget's saved text color or the primary text color
 * resource, with the alpha slider shown. Each click runs in a main-scope coroutine, is dropped
 * while the flag passed in is set, and sets that flag for delayMillis after the dialog opens.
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
 * @Description: 文本颜色点击事件
 */
class TextColorClickListener(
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

            // Records 1 before the dialog opens, where the background listener records 0.
            activity.vm.selectColorType = 1
            // Null widget data or a blank textColor both fall back to the resource color; a
            // non-blank string that Color.parseColor cannot read throws.
            val color = if (activity.vm.widgetDTO.value?.textColor.isNullOrBlank()) {
                activity.getColorPro(R.color.colorPrimaryText)
            } else {
                Color.parseColor(activity.vm.widgetDTO.value?.textColor)
            }

            ColorPickerDialog.newBuilder().apply {
                setColor(color)
                setShowAlphaSlider(true)
                setColorShape(1) // 圆形
                setDialogTitle(R.string.module_setting_widget_text_color)
            }.show(activity)
            // Set after the dialog is shown and cleared after delayMillis, so repeat clicks in
            // that window do nothing.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
