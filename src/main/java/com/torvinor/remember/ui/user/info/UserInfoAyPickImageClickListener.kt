/*
 * Starts a gallery-only image pick with a square crop on the user info screen, guarded against
 * repeat taps by the passed-in flag.
 */
package com.torvinor.remember.ui.user.info

import android.view.View
import com.github.dhaval2404.imagepicker.ImagePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UserInfoAyPickImageClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val userInfoAy: UserInfoAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            // The view model's updateImageType is set to 0 before the picker starts, so the value
            // is already in place by the time a pick comes back.
            userInfoAy.vm.updateImageType = 0
            ImagePicker.with(userInfoAy)
                .galleryOnly()
                .cropSquare()
                .start()

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
