package com.torvinor.ui.core.recyclerview.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gap of itemHeight px before every item but the first: above it in a vertical list, to its left
 * in a horizontal one.
 */
class LinearItemDecoration(
    context: Context,
    private val itemHeight: Int,
    private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) return
        if (orientation == RecyclerView.HORIZONTAL) outRect.left = itemHeight else outRect.top = itemHeight
    }
}
