/*
 * Grid layout manager whose vertical scrolling can be turned off by a constructor flag, and which
 * swallows IndexOutOfBoundsException thrown while laying out children.
 */
package com.torvinor.ui.core.recyclerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 通过构造参数 verticalScrollEnabled 控制是否允许垂直滑动
 * 但是水平滑动不受影响
 *
 * 布局时忽略 IndexOutOfBoundsException
 */
class GridLayoutManagerPro(
    context: Context?, spanCount: Int,
    val verticalScrollEnabled: Boolean = true
) : GridLayoutManager(context, spanCount) {

    final override fun canScrollVertically() = this@GridLayoutManagerPro.verticalScrollEnabled

    final override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            // An IndexOutOfBoundsException here ends the layout pass without being rethrown; other
            // exceptions still propagate.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // ignore Exception
        }
    }
}
