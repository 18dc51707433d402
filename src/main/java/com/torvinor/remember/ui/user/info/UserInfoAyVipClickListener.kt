/*
 * Calls UserInfoAy.initInteractionClickVip on click, then blocks further taps for delayMillis
 * through the passed-in BooleanRef.
 */
package com.torvinor.remember.ui.user.info

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UserInfoAyVipClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val userInfoAy: UserInfoAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            UserInfoAy.initInteractionClickVip(userInfoAy)
            // Nothing suspends between the check and this line on the main thread, so one tap
            // cannot slip past another's check.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
