/*
 * Compresses the image at the result intent's data path and passes the compressed result to
 * vm.updateImage.
 */
package com.torvinor.remember.ui.user.info

import android.content.Intent
import com.torvinor.center.helper.ImageHelper

/**
 * A null intent or null data makes the !! throw before any compression starts.
 */
internal suspend fun UserInfoAy.updateImageFromResult(intent:Intent?){
    // 压缩图片
    val compress=intent?.data!!.path
        .let { ImageHelper.compressImage(this@updateImageFromResult, it, 0) }
    vm.updateImage(compress)
}
