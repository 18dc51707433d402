package com.torvinor.ui.ktx

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.torvinor.ui.R

/**
 * Material dialogs (material-dialogs 3) with rounded corners.
 */

private fun Context.dialog(title: String?, block: MaterialDialog.() -> Unit) = MaterialDialog(this).show {
    cornerRadius(16f)
    title?.let { title(text = it) }
    block()
}

/**
 * Dialog with title, content and up to two buttons; a null button text leaves that button out.
 * Each button closes the dialog after its callback.
 */
fun Context.showConfirmDialog(
    title: String? = null,
    content: String? = null,
    negativeText: String? = getString(R.string.cancel),
    positiveText: String? = getString(R.string.confirm),
    cancelable: Boolean = true,
    onNegative: ((MaterialDialog) -> Unit)? = null,
    onPositive: ((MaterialDialog) -> Unit)? = null
) = dialog(title) {
    content?.let { message(text = it) }
    negativeText?.let { negativeButton(text = it) { d -> onNegative?.invoke(d) } }
    positiveText?.let { positiveButton(text = it) { d -> onPositive?.invoke(d) } }
    cancelable(cancelable)
    cancelOnTouchOutside(cancelable)
}

/** List of choices; tapping one closes the dialog and calls callback(dialog, index, text). */
fun Context.showListPicker(
    title: String? = null,
    list: List<CharSequence>,
    callback: ((MaterialDialog, Int, CharSequence) -> Unit)? = null
) = dialog(title) {
    listItems(items = list, selection = callback)
}

/**
 * Single-choice list with currentIndex checked (-1: none); tapping a choice closes the dialog and
 * calls selectionFunc(dialog, index, text).
 */
fun Context.showSingleChoicePicker(
    title: String? = null,
    selectionArray: List<CharSequence>,
    currentIndex: Int = -1,
    selectionFunc: ((MaterialDialog, Int, CharSequence) -> Unit)? = null
) = dialog(title) {
    listItemsSingleChoice(
        items = selectionArray,
        initialSelection = currentIndex.takeIf { it in selectionArray.indices } ?: -1,
        waitForPositiveButton = false,
        selection = selectionFunc
    )
}
