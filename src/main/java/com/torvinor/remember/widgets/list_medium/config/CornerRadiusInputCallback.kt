/*
 * Parses dialog input as the widget's corner radius, writes it into the current
 * ListMediumWidgetConfigDTO in place and re-posts that value so observers redraw.
 */
package com.torvinor.remember.widgets.list_medium.config

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO

/**
 * 修改窗口圆角输入回调
 * 作用：将输入的弧度应用到 DTO，并重新发布数据
 */
internal class CornerRadiusInputCallback(private val ay: ListMediumWidgetConfigAy) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // toFloat throws on non-numeric input before the DTO is touched; "12" becomes 12.0f.
        val radius = text.toString().toFloat()
        (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
            cornerRadius = radius
        }
        ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
    }
}
