/*
 * Sets the view model's image update target to 0, then opens a gallery-only picker with cropping.
 */
package com.torvinor.remember.ui.day.preview

import com.github.dhaval2404.imagepicker.ImagePicker

internal val modifyCoverImage: DayPreviewAy.() -> Unit = {
    vm.updateImageType = 0
    ImagePicker.with(this).galleryOnly().crop().start()
}
