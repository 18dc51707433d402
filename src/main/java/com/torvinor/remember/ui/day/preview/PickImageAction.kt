package com.torvinor.remember.ui.day.preview

import com.github.dhaval2404.imagepicker.ImagePicker
import com.torvinor.remember.R
import com.torvinor.remember.ktx.showCustomImageUrlInputDialog
import com.torvinor.ui.ktx.getScreenContentHeight
import com.torvinor.ui.ktx.getScreenWidth
import com.torvinor.ui.ktx.toast

/**
 * 选择图片并处理裁切逻辑
 */
class PickImageAction(private val ay: DayPreviewAy) : Function0<Unit> {
    override fun invoke() {
        // Set before start(), so the flag is already in place when the picked result returns.
        ay.vm.updateImageType = 1
        // Lab's switch on: a typed web address is stored as the background, as an upload's URL is.
        if (ay.vm.localAppRepo.getAppConfig().useCustomImageUrl) {
            return ay.showCustomImageUrlInputDialog({ ay.vm.updateBackgroundUrl(it) }, { ay.toast(ay.getString(R.string.error_handler_illegal_argument)) })
        }
        ImagePicker.with(ay).galleryOnly().crop(ay.getScreenWidth(), ay.getScreenContentHeight()).start()
    }
}
