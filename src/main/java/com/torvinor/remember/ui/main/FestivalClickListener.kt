/*
 * Navigates to the "/day/festival" path through Metro, using mainAy as the Activity, behind the
 * same flag-and-delay throttle as the drawer listeners.
 */
package com.torvinor.remember.ui.main

import android.app.Activity
import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Opens the festival page; further clicks are ignored until [delayMillis] has passed.
 */
class FestivalClickListener constructor(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            // The cast needs mainAy to be an Activity at runtime, or it throws ClassCastException
            // before the flag is set, so later clicks are not blocked.
            Metro.with(mainAy as Activity).path("/day/festival").go()
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
