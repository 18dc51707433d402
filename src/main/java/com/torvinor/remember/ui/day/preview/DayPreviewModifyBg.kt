/*
 * Updates the background URL only through UserCenter's VIP check-or-redirect wrapper.
 */
package com.torvinor.remember.ui.day.preview

import com.torvinor.center.UserCenter

internal val modifyBgUrl: DayPreviewAy.(String) -> Unit = { url ->
    UserCenter.invokeAfterVipOrJump2Vip(this) {
        vm.updateBackgroundUrl(url)
    }
}
