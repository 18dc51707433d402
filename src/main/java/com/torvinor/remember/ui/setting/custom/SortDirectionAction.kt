/*
 * Config mutator that stores the given index unchanged as sortDirection.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class SortDirectionAction(private val index: Int) : (AppConfigPO) -> Unit {
  override fun invoke(config: AppConfigPO) {
    config.sortDirection = index
  }
}
