/*
 * Opens the gallery-only image picker and crops the result to the screen width by the screen
 * content height.
 */
package com.torvinor.remember.ui.day.modify

import com.github.dhaval2404.imagepicker.ImagePicker
import com.torvinor.ui.ktx.screenContentHeight
import com.torvinor.ui.ktx.screenWidth

class DayModifyAyGalleryPickAction(private val activity: DayModifyAy) : () -> Unit {
    override fun invoke() {
        // Sets the view model's updateImageType to 1 before the picker starts.
        activity.vm.updateImageType = 1
        ImagePicker.with(activity)
            .galleryOnly()
            .crop(activity.screenWidth, activity.screenContentHeight)
            .start()
    }
}
