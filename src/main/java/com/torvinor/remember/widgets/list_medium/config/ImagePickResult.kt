/*
 * Compresses the picked image and stores the compressed path in the widget config, then re-posts
 * the DTO so observers update.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.content.Intent
import com.torvinor.center.helper.ImageHelper
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO

/**
 * 处理选取图片的结果
 * 作用：根据返回的 Intent 提取并压缩图片，更新 DTO
 */
internal suspend fun ListMediumWidgetConfigAy.applyPickedImage(intent: Intent?) {
    // Requires a non-null intent carrying a data Uri; otherwise this throws.
    val data = intent?.data!!
    val imagePathCompressed = ImageHelper.compressImage(this, data.path, 0)

    (vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
        imgLocal = imagePathCompressed
    }?.let {
        vm.widgetDTO.postValue(it)
    }
}
