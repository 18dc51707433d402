/*
 * Groups extension helpers: a click handler that tells single from double clicks through shared
 * file-level time and flags, a color lightness test, and a read of the global
 * always-finish-activities setting.
 */
package com.torvinor.ui.ktx

import android.content.ContentResolver
import android.provider.Settings
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 扩展函数
 * */

/**
 * description: ClickKtx
 * */
private var lastClickTime = 0L

private var isSingleClick = false

private var isDoubleClick = false

/**
 * A first click runs singleClick at once; a second within delay ms runs doubleClick, so a double
 * click fires both. With delay 1000, clicks at 0 and 500 ms give single, then double.
 */
fun doubleClick(singleClick: () -> Unit, doubleClick: () -> Unit, delay: Long = 1000) {
    if ((System.currentTimeMillis() - lastClickTime) > delay) {//超过双击的有效时间间隔
        // Ignores further single clicks until the 300 ms coroutine clears the flag.
        if (isSingleClick) return
        isSingleClick = true
        singleClick()
        lastClickTime = System.currentTimeMillis()
        MainScope().launch {//300ms之内没有进行第二次点击的处理
            delay(300)
            isSingleClick = false
        }
    } else {//在有效时间间隔内
        MainScope().launch {
            if (isDoubleClick) {
                return@launch
            } else {
                isDoubleClick = true
                doubleClick()
                delay(301)
                isSingleClick = false
                // Zeroing the timestamp makes the next click count as a new single click.
                lastClickTime = 0
                isDoubleClick = false
            }
        }
    }
}

/**
 * description: ColorKtx
 * */
val Int.isLightColor: Boolean
    get() = ColorUtils.calculateLuminance(this) >= 0.5

/**
 * description: ContentResolverKtx
 * */
val ContentResolver.isAlwaysFinishActivities: Boolean
    get() = Settings.Global.getInt(this, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1
