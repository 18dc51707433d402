/*
 * Holds mutable, serializable list-widget settings and derives values for drawing from them.
 * widgetTransparency is a percentage that feeds both alpha getters, and imgLocal with
 * imageLocalSetting describe an optional local background image. Each getter also has a property
 * form under its own JVM name, so the function and the property getter don't clash.
 */
package com.torvinor.repository.entity.po.widget

import com.torvinor.repository.entity.po.TagDTO
import java.io.Serializable

/*
* 中号，列表，配置对象
* */
class ListMediumWidgetConfigDTO : Serializable {
    var tag: TagDTO? = null

    var cornerRadius: Float? = 16f

    var backgroundColor: String = ""
    var textColor: String = ""

    var widgetTransparency: Int? = 0//透明度的百分比

    var textSize: Float = 12f

    var hideTitle: Boolean? = false

    var showLunar: Boolean? = false

    var showDaysNum: Int? = 0

    var sysLabelType: Int? = 0//日历标签，类型；0：法定假期；1：世界节气；2：传统节日

    var lineSpacing: Float? = 8f //行距

    var showDivider: Boolean? = true//分隔符

    var imgLocal: String? = ""//本地图

    //imageColor,alpha,blur
    var imageLocalSetting: String? = "20,0,100"

    //背景视图的透明度
    fun getBgViewAlpha(): Float = 1f - (widgetTransparency?.toFloat() ?: 0f) / 100f

    //图片透明度
    fun getBgImageAlpha(): Int {
        // Null counts as 100 here, giving 0, whereas getBgViewAlpha treats null as 0; for example
        // 20 gives (1 - 0.2) * 255 = 204.
        return ((1 - (widgetTransparency ?: 100) / 100.0) * 255.0).toInt()
    }

    fun getImageLocalTitle() = imgLocal?.takeIf { it.isNotBlank() }?.let {
        // Keeps the text after the last slash; with no slash lastIndexOf returns -1, so the whole
        // path is kept.
        it.substring((it.lastIndexOf("/") + 1), it.length)
    }

    fun haveImage() = !imgLocal.isNullOrBlank()

    fun getImageLocalSettingWithFix(): String {
        return if (imageLocalSetting.isNullOrBlank()) {
            "20,0,100"
        } else {
            imageLocalSetting!!
        }
    }
    /** Property forms of the getters above, for the callers that read them as properties (JVM names kept apart). */
    @get:JvmName("bgImageAlphaValue") val bgImageAlpha: Int get() = getBgImageAlpha()
    @get:JvmName("imageLocalTitleValue") val imageLocalTitle: String? get() = getImageLocalTitle()
    @get:JvmName("imageLocalSettingWithFixValue") val imageLocalSettingWithFix: String get() = getImageLocalSettingWithFix()
    @get:JvmName("bgViewAlphaValue") val bgViewAlpha: Float get() = getBgViewAlpha()
}
