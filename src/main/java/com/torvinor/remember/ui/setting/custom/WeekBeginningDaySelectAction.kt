/*
 * Week start dialog callback: saves a changed pick, shows its label and refreshes the simple
 * calendar widget; picking the current value does nothing.
 */
package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.remember.ktx.refreshWidget4SimpleCalendar
import com.torvinor.remember.views.SettingKeyValueView
import java.util.ArrayList

internal class WeekBeginningDaySelectAction(
    private val ay: CustomSettingAy,
    private val beginningDayList: ArrayList<String>
) : (MaterialDialog, Int, CharSequence) -> Unit {
  override fun invoke(dialog: MaterialDialog, which: Int, sequence: CharSequence) {
    if (which != ay.getWeekBeginningDay()) {
      ay.appRepo.saveConfigStuff(WeekBeginningDayAction(which))
      // which serves as both stored code and list index, so beginningDayList must be ordered by
      // code.
      ay.findViewById<SettingKeyValueView>(R.id.skvWeekBeginningDay)
          .setValue(beginningDayList[which])

      ay.refreshWidget4SimpleCalendar()
    }
  }
}
