/*
 * Passes a new background URL to the view model only inside the block run by
 * UserCenter.invokeAfterVipOrJump2Vip.
 */
package com.torvinor.remember.ui.user.info

import com.torvinor.center.UserCenter

/**
 * 背景图 URL 更新。进行VIP检测
 */
internal class VipGatedImageCallback(private val ay: UserInfoAy) : Function1<String, Unit> {
    override fun invoke(it: String) {
        UserCenter.invokeAfterVipOrJump2Vip(ay) {
            ay.vm.updateBackgroundUrl(it)
        }
    }
}
