/*
 * Handles a pick in the day preview alignment dialog: hands DayPreviewAlignmentAction to
 * saveConfigStuff, updates the shown label from alignmentList, then refreshes the main page.
 */
package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.event.refreshMainPageWithoutSync
import java.util.ArrayList

internal class DayPreviewAlignmentSelectAction(
    private val ay: CustomSettingAy,
    private val alignmentList: ArrayList<String>
) : (MaterialDialog, Int, CharSequence) -> Unit {

  override fun invoke(dialog: MaterialDialog, which: Int, sequence: CharSequence) {
    ay.appRepo.saveConfigStuff(DayPreviewAlignmentAction(which))
    ay.renderDayPreviewAlignmentValueText(alignmentList, which)
    // Runs last so the main page is redrawn after the new alignment has been handed over.
    refreshMainPageWithoutSync()
  }
}
