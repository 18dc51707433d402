/*
 * Runs UserInfoAy.initInteractionClickVip on click, then ignores further taps for delayMillis
 * through a check, set, delay and clear of the passed-in BooleanRef.
 */
package com.torvinor.remember.ui.user.info

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UserInfoAyVipAltClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val userInfoAy: UserInfoAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            UserInfoAy.initInteractionClickVip(userInfoAy)
            // MainScope dispatches on the main thread and nothing suspends between the check and
            // here, so two taps cannot both get past it.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
