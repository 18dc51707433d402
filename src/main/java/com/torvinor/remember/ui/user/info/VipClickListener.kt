/*
 * On click, opens the VIP page with a shared-element transition from the avatar unless
 * UserCenter.isVV() is true, and guards against repeat clicks with a BooleanRef for delayMillis.
 */
package com.torvinor.remember.ui.user.info

import android.app.ActivityOptions
import android.os.Bundle
import android.view.View
import com.torvinor.center.UserCenter
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * VIP入口的点击监听
 */
class VipClickListener (private val isSingleClick: Ref.BooleanRef,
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
            // When isVV() is true nothing opens, yet the guard below is still set.
            if(!UserCenter.isVV()) {

                // The view with id ivAvatar is paired with the name share_avatar, which the VIP
                // page must also use for the transition to animate.
                val binding: Bundle = ActivityOptions.makeSceneTransitionAnimation(
                    ay,
                    android.util.Pair.create(ay.findViewById<CircleImageView>(R.id.ivAvatar), "share_avatar")
                )
                    .toBundle()
                Metro.with(ay).path("/user/vip").go(options = binding)
            }

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
