/*
 * Parses dialog input as text size, sets it on the current ListMediumWidgetConfigDTO in place and
 * re-posts the value so observers redraw.
 */
package com.torvinor.remember.widgets.list_medium.config

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO

/**
 * 修改字号输入回调
 * 作用：将输入的字号应用到 DTO，并重新发布数据
 */
internal class TextSizeInputCallback(private val ay: ListMediumWidgetConfigAy) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Non-numeric input makes toFloat throw before the DTO changes; "14" becomes 14.0f.
        val textSize = text.toString().toFloat()
        (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
            this.textSize = textSize
        }
        ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
    }
}
