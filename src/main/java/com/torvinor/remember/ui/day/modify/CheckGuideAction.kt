/*
 * Opens the end-date section, records the guide as shown in config, then after 300 ms calls
 * showDayModifyCloseEndDate.
 */
package com.torvinor.remember.ui.day.modify

import kotlinx.coroutines.delay

class CheckGuideAction(private val owner: DayModifyAy) {
    suspend operator fun invoke() {
        owner.expandEndDate(true)
        owner.vm.localAppRepo.saveConfigStuff {
            this.everShowDayModifyGuildOne = true
        }

        // 过0.3秒之后就关闭时间
        delay(300L)

        owner.showDayModifyCloseEndDate()
    }
}
