/*
 * Opens the account binding page on click, then ignores further clicks for delayMillis, using the
 * shared BooleanRef as a guard.
 */
package com.torvinor.remember.ui.user.info

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 绑定账号按钮的点击监听
 */
class BindClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    internal val delayMillis: Long,
    itl: UserInfoAy
) : View.OnClickListener {
    private val ay = itl
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                // 防止重复点击
                return@launch
            }
            Metro.with(ay).path("/user/bind").go()

            // The flag is set after navigation and cleared after the delay, so clicks landing in
            // that window return early.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
