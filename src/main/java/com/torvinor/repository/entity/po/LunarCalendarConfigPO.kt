/*
 * Stores a widget's background settings and derives from them the background view and image alpha,
 * the image file name and a non-blank image setting string.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

class LunarCalendarConfigPO(
    var widgetTransparency: Int? = 20,//窗口(背景)透明度
    var cornerRadius: Float? = 16f,// 圆角
    var imgLocal: String? = "",// 背景图片路径 本地路径
    var imageLocalSetting: String? = "20,0,100", // 图片背景设置
) : Serializable {
    /**
     * Opacity as a fraction: transparency 20 gives 0.8, and null counts as 0, giving 1.0.
     */
    fun getBgViewAlpha(): Float {
        return 1f - (widgetTransparency ?: 0).toFloat() / 100
    }

    /**
     * Unlike getBgViewAlpha, null counts as 100 here, giving alpha 0; transparency 20 gives (1 -
     * 0.2) * 255 = 204.
     */
    fun getBgImageAlpha() = ((1 - (widgetTransparency ?: 100) / 100.0) * 255).toInt()

    /**
     * 根据图片路径获取图片名称
     *
     */
    fun getImageLocalTitle(): String? {
        return if (imgLocal.isNullOrBlank()) {
            null
        } else {
            // With no slash, lastIndexOf returns -1, so the name starts at 0; "a/b.png" yields
            // "b.png".
            val startIndex = imgLocal?.lastIndexOf("/")?.plus(1) ?: 0
            val endIndex = imgLocal?.length ?: 0
            imgLocal?.substring(startIndex, endIndex)
        }
    }

    /**
     * 是否存在有效路径地址的图片
     */
    fun haveImage(): Boolean {
        return !imgLocal.isNullOrBlank()
    }

    /**
     * 图片背景设置为空时返回默认值
     */
    fun getImageLocalSettingWithFix() = if (imageLocalSetting.isNullOrBlank()) "20,0,100" else imageLocalSetting.toString()
    /** Property forms of the getters above, for the callers that read them as properties (JVM names kept apart). */
    @get:JvmName("bgImageAlphaValue") val bgImageAlpha: Int get() = getBgImageAlpha()
    @get:JvmName("imageLocalTitleValue") val imageLocalTitle: String? get() = getImageLocalTitle()
    @get:JvmName("imageLocalSettingWithFixValue") val imageLocalSettingWithFix: String get() = getImageLocalSettingWithFix()
}
