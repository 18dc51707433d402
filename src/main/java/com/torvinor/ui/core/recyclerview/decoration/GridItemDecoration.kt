/*
 * Spaces evenly divided grid items, splitting the horizontal gap across columns and adding a top
 * gap to every row after the first.
 */
package com.torvinor.ui.core.recyclerview.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 表格点缀， 适用于均分列数的情况
 * @param spanCount 列数
 * @param hGap 水平间距，内部宽度不变
 * @param vGap 竖直间距，首行之后的每行顶部
 * @param skipItemNum 跳过的条目数，前 skipItemNum 个条目不设置间距，其余条目从第一列开始重新计算行列
 */
class GridItemDecoration(
    var spanCount: Int,
    var hGap: Int = 0,
    var vGap: Int = 0,
    var skipItemNum: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // Avoids dividing by zero, and gives no offset to skipped items or to a view with a
        // negative adapter position.
        if (spanCount != 0 && pos - skipItemNum >= 0) {
            val row = (pos - skipItemNum) / spanCount
            val column = (pos - skipItemNum) % spanCount

            // With spanCount 3 and hGap 30, the columns get left/right 0/20, 10/10 and 20/0, so
            // each item loses 20 and widths stay equal.
            outRect.left = (hGap / spanCount.toFloat() * column).toInt()
            outRect.right = (hGap - hGap / spanCount.toFloat() * (column + 1)).toInt()
            if (row != 0) {
                outRect.top = vGap
            }
        }
    }
}
