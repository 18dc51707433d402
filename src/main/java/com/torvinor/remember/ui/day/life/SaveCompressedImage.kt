/*
 * Extension on LifeProcessBarAy that compresses the picked image, stores its path in the saved
 * config, then re-renders the bar.
 */
package com.torvinor.remember.ui.day.life

import android.content.Intent
import com.torvinor.center.helper.ImageHelper

/* 压缩 & 保存图片 */
suspend fun LifeProcessBarAy.saveCompressedImage(intent: Intent?) {
    // Throws NullPointerException if the intent or its data URI is null, so callers must pass an
    // intent carrying data.
    val uri = intent?.data!!

    // 压缩图片
    val compressedImagePath = ImageHelper.compressImage(
        this@saveCompressedImage, uri.path, 0
    )

    // 本地持久化存储
    localAppRepo.saveLifeProcessBarConfig(
        LifeProcessBarImageUpdater(compressedImagePath)
    )

    // 渲染图片
    renderProcessBarMetaData()
}
