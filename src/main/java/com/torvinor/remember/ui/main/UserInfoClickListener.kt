/*
 * Opens the "/user/info" route through Metro from MainAy, animating the ivAvatar view as a shared
 * element, and debounces repeat clicks with a shared flag held for delayMillis.
 */
package com.torvinor.remember.ui.main

import android.app.ActivityOptions
import android.util.Pair
import android.view.View
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Debounced click: opens the user info page with a shared avatar transition,
 * then ignores clicks until the delay has passed.
 **/
class UserInfoClickListener(
        private val isSingleClick: Ref.BooleanRef,
        private val thisClick: View,
        private val delayMillis: Long,
        private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }

            // Scene transitions match shared elements by name, so the avatar animates only if the
            // opened screen has a view with the transition name "share_avatar".
            val options = ActivityOptions.makeSceneTransitionAnimation(mainAy, Pair.create(mainAy.findViewById<CircleImageView>(R.id.ivAvatar), "share_avatar")).toBundle()
            Metro.with(mainAy)
                    .path("/user/info")
                    .go(options = options)
            // The flag is set only after go() returns.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
