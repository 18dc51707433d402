package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import java.util.ArrayList

internal class DayPreviewAlignmentSelectAction(
    private val ay: CustomSettingAy,
    private val alignmentList: ArrayList<String>
) : (MaterialDialog, Int, CharSequence) -> Unit {

  override fun invoke(dialog: MaterialDialog, which: Int, sequence: CharSequence) {
    // The same index is saved and used to pick the label from alignmentList.
    ay.appRepo.saveConfigStuff(DayPreviewAlignmentAction(which))
    ay.renderDayPreviewAlignmentValueText(alignmentList, which)
  }
}
