/*
 * Stateless config mutator, a singleton object, that sets isSortCustomTip to true.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal object SortTipAction : (AppConfigPO) -> Unit {
  override fun invoke(config: AppConfigPO) {
    config.isSortCustomTip = true
  }
}
