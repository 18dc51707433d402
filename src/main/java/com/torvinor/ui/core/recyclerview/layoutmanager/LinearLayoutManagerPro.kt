/*
 * Linear layout manager that can block vertical scrolling and swallows IndexOutOfBoundsException
 * during layout. Each constructor assigns verticalScrollEnabled exactly once. The context-only
 * constructor gives a vertical list that cannot scroll vertically, and the orientation constructor
 * allows vertical scrolling. The full constructor takes the flag as an argument that defaults to
 * true.
 */
package com.torvinor.ui.core.recyclerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 只传 context 时为垂直方向且禁止垂直滑动
 * 指定方向时允许垂直滑动
 *
 * 布局时忽略 IndexOutOfBoundsException
 */
class LinearLayoutManagerPro : LinearLayoutManager {

    constructor(context: Context) : super(context, VERTICAL, false) {
        this@LinearLayoutManagerPro.verticalScrollEnabled = false
    }

    constructor(context: Context, orientation: Int) : super(context, orientation, false) {
        this@LinearLayoutManagerPro.verticalScrollEnabled = true
    }

    /**
     * Orientation and reverse layout as in LinearLayoutManager; vertical scrolling is on unless
     * verticalScrollEnabled is false.
     */
    constructor(context: Context, orientation: Int, reverseLayout: Boolean, verticalScrollEnabled: Boolean = true) :
            super(context, orientation, reverseLayout) {
        this@LinearLayoutManagerPro.verticalScrollEnabled = verticalScrollEnabled
    }

    /**
     * Read by canScrollVertically; horizontal scrolling keeps the default behavior for the
     * orientation.
     */
    val verticalScrollEnabled: Boolean

    final override fun canScrollVertically() = this@LinearLayoutManagerPro.verticalScrollEnabled

    /**
     * Only IndexOutOfBoundsException is swallowed.
     */
    final override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // ignore Exception
        }
    }
}
