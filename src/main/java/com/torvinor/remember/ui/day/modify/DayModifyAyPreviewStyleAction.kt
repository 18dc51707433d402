/*
 * Saves the chosen preview style index on the day and shows the matching label from list in the
 * ekvPreviewStyle view.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.remember.R
import com.torvinor.remember.views.EditKeyValueView
import com.torvinor.repository.entity.po.DayDTO

class DayModifyAyPreviewStyleAction(
    private val day: DayDTO,
    private val which: Int,
    private val activity: DayModifyAy,
    private val list: ArrayList<String>
) : () -> Unit {
    override fun invoke() {
        day.preview_style = which
        // which must be a valid index into list, or list[which] throws.
        activity.findViewById<EditKeyValueView>(R.id.ekvPreviewStyle)
            .setValue(list[which])
    }
}
