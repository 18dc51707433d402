/*
 * Compresses the picked image, stores the result as the widget's local image and posts the same
 * config so observers see it.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.content.Intent

import com.torvinor.center.helper.ImageHelper

/**
 * 处理图片路径等信息
 */
internal suspend fun ListSimpleWidgetConfigAy.applyPickedImage(data: Intent?) {
    // The `!!` throws NullPointerException if the result intent or its URI is null.
    val uri = data?.data!!
    val path = uri.path
    val compressImage = ImageHelper.compressImage(this@applyPickedImage, path, 0)
    (vm.widgetDTO.value)?.apply {
        imgLocal = compressImage
        vm.widgetDTO.postValue(this)
    }
}
