/*
 * Switches the used-days display format on click and rewrites the used-time row's hint from the
 * account creation time, ignoring repeat taps for delayMillis.
 */
package com.torvinor.remember.ui.user.info

import android.view.View
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.remember.views.UserInfoItemView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *  <pre>
 *  [用户 - 点击切换已使用时间]
 *  </pre>
 */
internal class UserInfoAyUsedDayClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val userInfoAy: UserInfoAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            userInfoAy.vm.toggleUsedDayFormat()
            val uiv: UserInfoItemView = userInfoAy.findViewById(R.id.uivUsedTime)
            // The hint is rebuilt right after the toggle. When no user info is loaded, create_time
            // is null and that null goes to createTime2DiffDay unchanged.
            uiv.hint = userInfoAy.createTime2DiffDay(UserCenter.getUserInfo()?.create_time)
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
