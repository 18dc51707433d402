/*
 * Takes a url and passes a DayModifyAyUpdateBackgroundUrlAction for that url to
 * UserCenter.invokeAfterVipOrJump2Vip.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.center.UserCenter

class DayModifyAyVipImageCallback(private val activity: DayModifyAy) : (String) -> Unit {
    override fun invoke(it: String) {
        UserCenter.invokeAfterVipOrJump2Vip(activity, DayModifyAyUpdateBackgroundUrlAction(activity, it))
    }
}
