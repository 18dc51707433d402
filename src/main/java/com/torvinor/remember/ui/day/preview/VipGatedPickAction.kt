/*
 * Hands a new PickImageAction for this screen to UserCenter.invokeAfterVipOrJump2Vip as the gated
 * action.
 */
package com.torvinor.remember.ui.day.preview

import com.torvinor.center.UserCenter

/**
 * 选择背景图片前需要先经过会员鉴权
 */
class VipGatedPickAction(private val ay: DayPreviewAy) : Function0<Unit> {
    override fun invoke() {
        UserCenter.invokeAfterVipOrJump2Vip(ay,PickImageAction(ay))
    }

}
