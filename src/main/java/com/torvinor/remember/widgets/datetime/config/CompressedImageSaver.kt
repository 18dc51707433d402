/*
 * Compresses the image at the intent's data path, saves it as imgLocal through the owner's
 * repository, then calls renderConfig.
 */
package com.torvinor.remember.widgets.datetime.config

import android.content.Intent
import com.torvinor.center.helper.ImageHelper

/**
 * Des: 压缩图片保存
 */
internal class CompressedImageSaver(
    private val intent: Intent?,
    private val owner: DateTimeConfigAy,
) {
    suspend fun saveImage() {
        // The !! throws when intent or its data is null.
        val path = intent?.data!!.path
        val compressedImg = ImageHelper.compressImage(owner, path, 0)

        owner.localAppRepo.saveDateTimeConfig {
            imgLocal = compressedImg
        }
        owner.renderConfig()
    }
}
