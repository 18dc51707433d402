/*
 * Implements DrawerLayout's drawer callbacks for the main screen; each of the four callbacks
 * returns without acting on the state, offset or view it receives.
 */
package com.torvinor.remember.ui.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * 抽屉状态监听器
 */
class DrawerStateListener : DrawerLayout.DrawerListener {

    override fun onDrawerStateChanged(newState: Int) {

    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerClosed(drawerView: View) {

    }

    override fun onDrawerOpened(drawerView: View) {

    }
}
