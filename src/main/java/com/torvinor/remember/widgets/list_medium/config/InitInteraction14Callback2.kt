/*
 * Material dialog list callback that passes the picked row's zero-based index, not its text, to
 * setDaysNum.
 */
package com.torvinor.remember.widgets.list_medium.config

import com.afollestad.materialdialogs.MaterialDialog

internal class InitInteraction14Callback2(
    private val config: ListMediumWidgetConfigAy
): Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        config.vm.setDaysNum(index)
    }
}
