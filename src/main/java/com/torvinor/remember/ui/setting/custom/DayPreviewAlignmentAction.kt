/*
 * Config mutator that stores the chosen dialog index unchanged as the day preview remark
 * alignment.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class DayPreviewAlignmentAction(private val which: Int) : (AppConfigPO) -> Unit {
  override fun invoke(po: AppConfigPO) {
    po.dayPreviewRemarkAlignment = which
  }
}
