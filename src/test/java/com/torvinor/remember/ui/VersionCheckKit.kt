package com.torvinor.remember.ui

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import org.robolectric.shadows.ShadowDialog

/** Title and message of the update dialog that is showing (the version checks' dialog), or null when none is. */
internal fun updateDialog(): List<String>? = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }?.let { d ->
    listOf(com.afollestad.materialdialogs.R.id.md_text_title, com.afollestad.materialdialogs.R.id.md_text_message)
        .map { d.findViewById<TextView>(it).text.toString() }
}
