/*
 * Serializable, mutable settings for a recent-days widget; reset puts all six fields back to their
 * declared initial values.
 */
package com.torvinor.repository.entity.po.widget

import java.io.Serializable

class RecentDayConfigPO : Serializable {
    var showDate: Boolean = false

    var widgetTransparency: Int = 0
    var cornerRadius: Float = 16f//圆角
    var textSize: Float = 14f//字体大小

    var includeRecentFestival: Boolean? = true//是否包括最近的节日
    var textColor: String = ""

    /**
     * A null flag reads as false, though the field starts as true and reset sets it true.
     */
    fun includeRecentFestivalReal(): Boolean = includeRecentFestival ?: false

    fun reset() {
        showDate = false
        cornerRadius = 16f
        textSize = 14f
        includeRecentFestival = true
        widgetTransparency = 0
        textColor = ""
    }
}
