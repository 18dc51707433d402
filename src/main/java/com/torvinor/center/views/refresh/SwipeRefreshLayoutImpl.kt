/*
 * Adapts a SwipeRefreshLayout to RefreshLayout. The init block themes the spinner from theme
 * attributes and forwards the widget's swipe event to onHeaderRefreshListener. The begin and end
 * calls toggle isRefreshing through posted runnables.
 */
package com.torvinor.center.views.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvinor.center.R
import com.torvinor.ui.ktx.resolveColor

class SwipeRefreshLayoutImpl(private val refreshLayout: SwipeRefreshLayout) : RefreshLayout {

    override var onHeaderRefreshListener: (() -> Unit)? = null

    override fun beginRefreshAnimation() {
        // Posting with zero delay sets the flag on a later turn of the message queue, not inside
        // this call.
        refreshLayout.postDelayed({ refreshLayout.isRefreshing = true }, 0)
    }

    override fun endRefreshAnimation() {
        // The spinner is hidden 300 ms later, not at once.
        refreshLayout.postDelayed({ refreshLayout.isRefreshing = false }, 300)
    }

    override fun setEnable(enable: Boolean) {
        refreshLayout.isEnabled = enable
    }

    init {
        val context = refreshLayout.context
        refreshLayout.setColorSchemeColors(context.resolveColor(R.attr.colorAccent))
        refreshLayout.setProgressBackgroundColorSchemeColor(context.resolveColor(R.attr.colorBg2))
        refreshLayout.setOnRefreshListener {
            // The listener is read when the event fires, so one assigned after construction is
            // still called.
            onHeaderRefreshListener?.invoke()
        }
    }
}
