/*
 * Wraps a DayModifyAyGalleryPickAction in UserCenter.invokeAfterVipOrJump2Vip instead of starting
 * the pick directly.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.center.UserCenter

class DayModifyAyVipGalleryAction(private val activity: DayModifyAy) : () -> Unit {
    override fun invoke() {
        UserCenter.invokeAfterVipOrJump2Vip(activity, DayModifyAyGalleryPickAction(activity))
    }
}
