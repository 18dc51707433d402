/*
 * Receives a choice from a list dialog and stores its position as the days count in the view
 * model; the chosen text is ignored.
 */
package com.torvinor.remember.widgets.list_simple.config

import com.afollestad.materialdialogs.MaterialDialog

class ListSimpleWidgetConfigAyInitInteraction14Listener(private val config: ListSimpleWidgetConfigAy) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        config.vm.setDaysNum(index)
    }
}
