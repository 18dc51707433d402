/*
 * Opens the "/app/web" route through Metro with two extras: a title read from the nav_help string
 * resource and a fixed support URL.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro
import com.torvinor.remember.R

/**
 * 导航到帮助
 */
internal class GoHelpWebAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/app/web")
                .put("title", activity.getString(R.string.nav_help))
                .put("url", "https://support.qq.com/products/YOUR_PRODUCT_ID")
                .go()
    }
}
