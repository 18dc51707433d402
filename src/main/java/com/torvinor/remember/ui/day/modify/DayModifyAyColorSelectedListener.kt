/*
 * Passes the picked color type to the activity's renderColor and ignores the list index.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.remember.enums.COLORTYPE

class DayModifyAyColorSelectedListener(private val activity: DayModifyAy) :
    (COLORTYPE, Int) -> Unit {
    override fun invoke(color: COLORTYPE, index: Int) {
        activity.renderColor(color)
    }
}
