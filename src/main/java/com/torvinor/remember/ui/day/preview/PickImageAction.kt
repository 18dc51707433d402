package com.torvinor.remember.ui.day.preview

import com.github.dhaval2404.imagepicker.ImagePicker
import com.torvinor.ui.ktx.getScreenContentHeight
import com.torvinor.ui.ktx.getScreenWidth

/**
 * 选择图片并处理裁切逻辑
 */
class PickImageAction(private val ay: DayPreviewAy) : Function0<Unit> {
    override fun invoke() {
        // Set before start(), so the flag is already in place when the picked result returns.
        ay.vm.updateImageType = 1
        ImagePicker.with(ay).galleryOnly().crop(ay.getScreenWidth(), ay.getScreenContentHeight()).start()
    }
}
