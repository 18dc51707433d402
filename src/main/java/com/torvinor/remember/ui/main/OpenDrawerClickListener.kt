/*
 * Opens the navigation drawer on a tap and ignores repeat taps for delayMillis. Each tap launches
 * a coroutine on a new MainScope that exits early while isSingleClick is set. Otherwise it opens
 * the drawer, then sets the flag and clears it after the delay.
 */
package com.torvinor.remember.ui.main

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.torvinor.remember.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class OpenDrawerClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val mainAy: MainAy

) : View.OnClickListener {

    override fun onClick(v: View) {
        val scope = MainScope()
        scope.launch {
            if (isSingleClick.element) {
                return@launch
            }
            // The DrawerLayout is looked up by id on every accepted tap instead of being kept in a
            // field.
            val mDrawerLayout = mainAy.findViewById<DrawerLayout>(R.id.mDrawerLayout)
            // GravityCompat.START targets the start edge: the left side in left-to-right layouts
            // and the right side in right-to-left ones.
            mDrawerLayout.openDrawer(GravityCompat.START)

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
