/*
 * Deferred refresh after a left day format change: redraws the main page, recalculates festival
 * list data, then updates the festival widget through ay.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.ktx.refreshWidget4Festival

internal class RefreshFestivalRunnable(
    private val ay: CustomSettingAy
) : Runnable {
  override fun run() {
    refreshMainPageWithoutSync()
    FestivalHelper.reCalculateListData()
    ay.refreshWidget4Festival()
  }
}
