/*
 * A URL span with an optional color and underline; a tap passes its URL to the callback instead of
 * URLSpan's default handling, and does nothing when there is no callback.
 */
package com.torvinor.ui.ktx

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

class LinkUrlSpan(
    url: String,
    var textColor: Int? = null,
    var isUnderLine: Boolean = false,
    var urlClickCallback: ((String) -> Unit)? = null
) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = isUnderLine
        textColor?.let { ds.color=it }
    }

    override fun onClick(widget: View) {
        urlClickCallback?.invoke(url)
    }
}
