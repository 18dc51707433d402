/*
 * Opens the nickname editor from a click and drops repeat taps for delayMillis after a handled
 * one, using the passed-in BooleanRef as the guard.
 */
package com.torvinor.remember.ui.user.info

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UserInfoAyNickNameClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val userInfoAy: UserInfoAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            userInfoAy.showModifyNickName()
            // The flag is set only after the action runs and is cleared after the delay, so any
            // tap inside that window returns early at the check.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
