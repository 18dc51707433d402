/*
 * Compresses the returned image and passes the new file path to vm.updateImage.
 */
package com.torvinor.remember.ui.day.modify

import android.content.Intent
import com.torvinor.center.helper.ImageHelper

suspend fun DayModifyAy.onActivityResultImage(data: Intent?) {
    // A null intent or a null uri throws here.
    val uri = data?.data!!
    val path = ImageHelper.compressImage(this, uri.path, 0)
    vm.updateImage(path)
}
