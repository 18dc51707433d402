/*
 * Serializable settings for a date-time widget covering text size, corner radius, background
 * colors and gradient angle, transparency and a local image. Helper getters turn the stored
 * numbers into view values: a gradient orientation, a view alpha in 0..1 and an image alpha in
 * 0..255.
 */
package com.torvinor.repository.entity.po

import android.graphics.drawable.GradientDrawable
import java.io.Serializable

class DateTimeConfigDTO : Serializable {
    var textSizeRatio: Int = 6

    var cornerRadius: Float? = 16F

    var bgType: Int? = 1

    var bgColor: String? = "#2897C0"
        get() {
            return field ?: "#2796BF"
        }

    var bgStartColor: String? = "#00D780"
        get() {
            return field ?: "#00D780"
        }
    var bgCenterColor: String? = "#3BABD8"
        get() {
            return field ?: "#3BABD8"
        }
    var bgEndColor: String? = "#A83FAF"
        get() {
            return field ?: "#A83FAF"
        }
    //渐变角度
    var bgAngle: Int? = 3

    /**
    透明度 (0-100).
     */
    var widgetTransparency: Int? = 0

    /**
    本地图片路径
     */
    var imgLocal: String? = ""

    var imageLocalSetting:String? = "20,0,100"

    fun getBgAngleValue(): GradientDrawable.Orientation {
        // bgAngle indexes the enum's declaration order, and null uses index 3. A value outside
        // 0..7 throws ArrayIndexOutOfBoundsException.
        return GradientDrawable.Orientation.values()[bgAngle ?: 3]
    }

    fun getBgViewAlpha(): Float {
        // A null transparency means fully opaque; for example, 30 gives 1 - 0.3 = 0.7.
        if (widgetTransparency == null) {
            return 1F
        } else {
            val value = (widgetTransparency?.toFloat() ?: 0F) / 100F
            return 1F - value
        }
    }

    /**
     * 本地图片文件名
     */
    fun getImageLocalTitle(): String? {
        if (imgLocal.isNullOrBlank().not()) {
            // Without a slash, lastIndexOf gives -1, so the whole string is returned; "/a/b.png"
            // gives "b.png".
            val startIndex = imgLocal!!.lastIndexOf("/") + 1
            val endIndex = imgLocal!!.length
            return imgLocal!!.substring(startIndex, endIndex)
        }
        return null
    }

    fun getBgImageAlpha(): Int {
        // Unlike getBgViewAlpha, null counts as 100 here, giving alpha 0. For example, 40 gives
        // 0.6 * 255 = 153.
        val value = (1 - (widgetTransparency ?: 100) / 100.0) * 255
        return value.toInt()
    }

    fun haveImage(): Boolean {
        return imgLocal.isNullOrBlank().not()
    }

    fun getImageLocalSettingWithFix():String{
        // Null or blank falls back to the same default string the field starts with.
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

/**
 * Labels of the gradient angles, one per GradientDrawable.Orientation in enum order (TOP_BOTTOM .. TL_BR),
 * so a picked index is stored as bgAngle and read back by getBgAngleValue().
 */
val BG_ANGLE_STR_LIST = listOf("270°", "225°", "180°", "135°", "90°", "45°", "0°", "315°")
