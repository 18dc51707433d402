package com.torvinor.ui.core

import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status and navigation bar colours. "Light" bars get dark icons, "dark" bars light icons.
 */
object StatusNavigationBar {

    /** Content draws under both bars, which become transparent. */
    fun setStatusNavigationBarTransparent(window: Window?) {
        window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    /** Content draws under a transparent status bar; the navigation bar is left alone. */
    @Suppress("DEPRECATION")
    fun setStatusBarTransparency(window: Window?) {
        window ?: return
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    fun change2LightStatusBar(window: Window?) = bars(window) { isAppearanceLightStatusBars = true }

    fun change2DarkStatusBar(window: Window?) = bars(window) { isAppearanceLightStatusBars = false }

    fun change2LightNavigationBar(window: Window?) = bars(window) { isAppearanceLightNavigationBars = true }

    fun change2DarkNavigationBar(window: Window?) = bars(window) { isAppearanceLightNavigationBars = false }

    private fun bars(window: Window?, block: WindowInsetsControllerCompat.() -> Unit) {
        window ?: return
        WindowInsetsControllerCompat(window, window.decorView).block()
    }
}
