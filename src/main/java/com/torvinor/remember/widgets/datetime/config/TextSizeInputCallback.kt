/*
 * Dialog input callback that parses the entered text as an integer, stores it as textSizeRatio in
 * the date-time config and asks the owner to re-render the date and time.
 */
package com.torvinor.remember.widgets.datetime.config

import com.afollestad.materialdialogs.MaterialDialog

internal class TextSizeInputCallback(
    private val owner: DateTimeConfigAy
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(
        dialog: MaterialDialog,
        index: Int,
        contentInput: CharSequence
    ) {
        val size = contentInput.toString().toInt()
        owner.localAppRepo.saveDateTimeConfig {
            textSizeRatio = size
        }
        owner.renderDateTime()
    }
}
