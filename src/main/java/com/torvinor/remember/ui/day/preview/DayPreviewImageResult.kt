/*
 * Compresses the image at the path from the returned intent and passes the result to the view
 * model.
 */
package com.torvinor.remember.ui.day.preview

import android.content.Intent
import com.torvinor.center.helper.ImageHelper

/**
 * 处理图片结果
 */
internal suspend fun DayPreviewAy.compressPickedImage(
    data: Intent?
) {
    val path = data?.data!!.path
    vm.updateImage(ImageHelper.compressImage(this@compressPickedImage, path, 0))
}
