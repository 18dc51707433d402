/*
 * A clickable span with an optional text color and an underline flag that defaults to off; a tap
 * passes the clicked view to the callback, if one is set.
 */
package com.torvinor.ui.ktx

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class MyClickSpan(
    var textColor: Int? = null,
    var isUnderLine: Boolean = false,
    var clickCallback: ((View) -> Unit)? = null
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = isUnderLine
        textColor?.let { ds.color=it }
    }

    override fun onClick(widget: View) {
        clickCallback?.invoke(widget)
    }
}
