/*
 * Serializable month-calendar widget settings, with derived alpha values, image file name and a
 * fallback image setting.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

class MonthCalendarConfigPO(
    var widgetTransparency: Int? = 20,
    var cornerRadius: Float? = 16f,
    var imgLocal: String? = "",//图片本地路径
    /**
     * 用户设置的图片散景/缩放比/透明度
     */
    var imageLocalSetting: String? = "20,0,100"
) : Serializable {

    val bgViewAlpha: Float
        get() {
            val dataValue = widgetTransparency ?: 0
            // Null counts as 0; 20 gives 1 - 0.2 = 0.8.
            return 1 - (dataValue / 100F)
        }

    val bgImageAlpha: Int
        get() {
            // Here null counts as 100, giving 0; 20 gives (255 * 0.8).toInt() = 204.
            val transparencyValue = widgetTransparency ?: 100
            return (255 * (1 - transparencyValue / 100.0)).toInt()
        }

    fun getImageLocalTitle(): String? {
        val nameUrl = imgLocal
        return if (nameUrl.isNullOrBlank()) {
            null
        } else {
            // Text after the last slash: "a/b.png" gives "b.png"; with no slash the whole path.
            val startIndex = nameUrl.lastIndexOf("/") + 1
            val endIndex = nameUrl.length
            nameUrl.substring(startIndex, endIndex)
        }
    }

    fun haveImage(): Boolean {
        val data = imgLocal
        return !data.isNullOrBlank()
    }

    val imageLocalSettingWithFix: String
        get() {
            val value = imageLocalSetting
            // Null or blank falls back to the constructor default.
            return if (value.isNullOrBlank()) {
                "20,0,100"
            } else {
                value.toString()
            }
        }

}
