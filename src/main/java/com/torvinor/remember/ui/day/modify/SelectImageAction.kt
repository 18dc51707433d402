/*
 * Sets `updateImageType` to 0 before opening a gallery-only, cropping image picker, because the
 * picked image returns to the activity later.
 */
package com.torvinor.remember.ui.day.modify

import android.app.Activity
import com.github.dhaval2404.imagepicker.ImagePicker

/**
 * 从相册选择图片并裁剪
 */
internal class SelectImageAction (private val dayModify : DayModifyAy) : ()->Unit{
    override fun invoke() {
        dayModify.vm.updateImageType = 0
        ImagePicker.with(dayModify as Activity)
            .galleryOnly()
            .crop()
            .start()
    }
}
