/*
 * Applies a picked time zone. It stores the picked index in TimeZoneHelper and then updates the
 * skvTimeZone row.
 */
package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.helper.TimeZoneHelper
import com.torvinor.remember.R
import com.torvinor.remember.views.SettingKeyValueView

internal class TimeZoneSelectedListener(private val activity: CustomSettingAy)
    : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // The row text is read back from TimeZoneHelper after the index is set; the picked text is
        // not used.
        TimeZoneHelper.setSelectTimeZone(index)
        activity.findViewById<SettingKeyValueView>(R.id.skvTimeZone)
            .setValue(TimeZoneHelper.curTimeZoneStr)
    }
}
