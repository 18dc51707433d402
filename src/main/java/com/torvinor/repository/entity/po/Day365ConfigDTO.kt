/*
 * Serializable settings for a yearly day widget, with transparency, corner radius, text size ratio
 * and an optional local image. The helpers derive view alpha, image alpha, the image file name and
 * a non-blank image setting string.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

/**
 * @param widgetTransparency 透明度
 */
class Day365ConfigDTO(
    var widgetTransparency: Int? = 0,
    var cornerRadius: Float? = 16F,
    var textSizeRatio: Int? = 14,
    var imgLocal: String? = "",
    var imageLocalSetting: String? = "20,0,100"
) : Serializable {


    /**
     * A null transparency gives opaque 1F; otherwise the result is 1 minus percent/100, so 25
     * gives 0.75.
     */
    fun getBgViewAlpha(): Float {
        if (widgetTransparency == null) {
            return 1F
        } else {
            val value = (widgetTransparency?.toFloat() ?: 0F) / 100F
            return 1F - value
        }
    }

    fun getBgImageAlpha(): Int {
        // Null is treated as 100, so the image alpha is 0. For example, 50 gives 127.5, truncated
        // to 127.
        val value = (1 - (widgetTransparency ?: 100) / 100.0) * 255
        return value.toInt()
    }

    /**
     * 本地图片文件名
     */
    fun getImageLocalTitle(): String? {
        if (imgLocal.isNullOrBlank().not()) {
            // The text after the last slash is the file name, or the whole path if there is no
            // slash.
            val startIndex = imgLocal!!.lastIndexOf("/") + 1
            val endIndex = imgLocal!!.length
            return imgLocal!!.substring(startIndex, endIndex)
        }
        return null
    }


    fun haveImage(): Boolean {
        return imgLocal.isNullOrBlank().not()
    }

    fun getImageLocalSettingWithFix():String{
        // A null or blank setting returns "20,0,100" so callers always get a non-null string.
        return if(imageLocalSetting.isNullOrBlank()){
            "20,0,100"
        }else{
            imageLocalSetting.toString()
        }
    }
    /** Property forms of the getters above, for the callers that read them as properties (JVM names kept apart). */
    @get:JvmName("bgImageAlphaValue") val bgImageAlpha: Int get() = getBgImageAlpha()
    @get:JvmName("imageLocalTitleValue") val imageLocalTitle: String? get() = getImageLocalTitle()
    @get:JvmName("imageLocalSettingWithFixValue") val imageLocalSettingWithFix: String get() = getImageLocalSettingWithFix()
}
