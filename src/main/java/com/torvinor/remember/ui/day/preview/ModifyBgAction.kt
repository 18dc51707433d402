/*
 * Shows the background dialog: choosing a listed entry passes its value to modifyBgUrl on the
 * screen, while picking one's own image goes through VipGatedPickAction first.
 */
package com.torvinor.remember.ui.day.preview

import com.torvinor.remember.dialog.DayBgSelectorDialog

/**
 * dayPreviewPopMenu 中的修改背景操作，主要弹出 DayBgSelectorDialog
 */
class ModifyBgAction(private val ay: DayPreviewAy) : Function0<Unit> {
    override fun invoke() {
        DayBgSelectorDialog(ay).apply {
            onMenuClick = { ay.modifyBgUrl(it) }
            onSelectBySelfClick = VipGatedPickAction(ay)
        }.show()
    }

}
