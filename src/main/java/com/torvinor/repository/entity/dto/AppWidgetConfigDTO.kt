/*
 * Serializable widget appearance settings: tag, corners, colors, text size, spacing and display
 * flags, plus a helper that turns the 0-100 transparency percentage into a 0-255 alpha.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

class AppWidgetConfigDTO : Serializable {
    var tag: TagDTO? = null
    var isCornerRound: Boolean = true
    var cornerRadius: Float? = 16f//小部件的圆角设置 ,默认16f
    var backgroundColor: String = ""//小部件的背景色设置
    var textColor: String = ""// 文字的颜色设置
    var widgetTransparency: Int? = 0//小部件的透明度 0-100
    var textSize: Float = 12f//文字大小设置 ,默认12f
    var hideTitle: Boolean? = false
    var showLunar: Boolean? = false
    var showDaysNum: Int? = 0
    var sysLabelType: Int? = 0
    var lineSpacing: Float? = 8f

    /**
     * @see [AppWidgetConfigDTO.widgetTransparency] 0-100 对应不透明-透明
     */
    fun getWidgetTransparency4AlphaValue(): Int {
        // Null counts as 0, which gives 255 (opaque). For example, 25 gives ratio 0.75, and 255 ×
        // 0.75 = 191.25 truncates to 191.
        val ratio = 1 - (widgetTransparency ?: 0) / 100f
        return (255 * ratio).toInt()
    }
}
