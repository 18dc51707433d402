/*
 * Behaves the same as LongClickListenerOne: a long press calls MainAy.go2DayModify, and returning
 * true marks the event consumed.
 */
package com.torvinor.remember.ui.main

import android.view.View

/**
 * 长按监听two
 */
class LongClickListenerTwo(
        private val clickView: View,
        private val activity: MainAy
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        MainAy.go2DayModify(activity)
        return true
    }
}
