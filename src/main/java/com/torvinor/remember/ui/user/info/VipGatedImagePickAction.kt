/*
 * Behind the same VIP gate as the URL update, opens a gallery-only image picker cropped to screen
 * width and content height.
 */
package com.torvinor.remember.ui.user.info

import com.github.dhaval2404.imagepicker.ImagePicker
import com.torvinor.center.UserCenter
import com.torvinor.ui.ktx.getScreenContentHeight
import com.torvinor.ui.ktx.getScreenWidth

/**
 * 背景图 选图。进行VIP检测
 */
internal class VipGatedImagePickAction(private val ay: UserInfoAy) : Function0<Unit> {
    override fun invoke() {
        UserCenter.invokeAfterVipOrJump2Vip(ay) {
            // Image type 1 is stored on the view model before the picker starts.
            ay.vm.updateImageType = 1

            ImagePicker.with(ay)
                .galleryOnly()
                .crop(ay.getScreenWidth(), ay.getScreenContentHeight())
                .start()
        }
    }
}
