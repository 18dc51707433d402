/*
 * Config mutator that stores the chosen dialog index unchanged as the home page top date style.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class HomePageTopDateStyleAction(private val which: Int) : (AppConfigPO) -> Unit {
  override fun invoke(po: AppConfigPO) {
    po.homePageTopDateStyle = which
  }

}
