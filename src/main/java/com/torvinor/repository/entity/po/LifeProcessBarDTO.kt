package com.torvinor.repository.entity.po

import java.io.Serializable

/*
 *Description：生命之旅进度条
 */
data class LifeProcessBarDTO(
    var birthday: String = "",//生日
    var lifetime: Int = 75,//寿命
    var isLunar: Boolean = false,//是农历
    var widgetTransparency: Int? = 0,//窗口透明度（用户自定窗口图片透明度）
    var motto: String? = null,// 格言
    var mottoTextSize: Float? = 14f,// 格言字号
    var showDetailData: Boolean? = false,//是否显示剩余日子
    var cornerRadius: Float? = 16f,// 圆角
    var progressBarColorTemplate: Int? = 0, // 进度条颜色模板
    var imgLocal: String? = "",// 背景图片路径 本地路径
    var imageLocalSetting: String? = "20,0,100", // 图片背景设置
) : Serializable {
    /**
     * Null transparency counts as 100, giving alpha 0; 20 gives (1 - 0.2) * 255 = 204.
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
            // With no "/", lastIndexOf gives -1, so the whole path is kept; a trailing "/" yields
            // an empty name.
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
