/*
 * Handles a pick in the home page top date dialog: saves the index as homePageTopDateStyle, shows
 * list[which] through ay, then posts a REFRESH_HOME_TOP_DATE bus event.
 */
package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.event.BusEvent
import com.torvinor.ui.helper.EventBusPro
import java.util.ArrayList

internal class HomePageTopDateSelectAction(private val ay: CustomSettingAy, private val list: ArrayList<String>) :
    (MaterialDialog, Int, CharSequence) -> Unit {
  override fun invoke(dialog: MaterialDialog, which: Int, sequence: CharSequence) {
    ay.appRepo.saveConfigStuff(HomePageTopDateStyleAction(which))
    ay.renderHomePageTopDateValueText(list, which)
    // Posted after the save, so any listener acting on it runs after the new style was handed to
    // saveConfigStuff.
    EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_HOME_TOP_DATE.code))
  }
}
