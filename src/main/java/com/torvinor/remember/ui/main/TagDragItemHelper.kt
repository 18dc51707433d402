/*
 * Lets the user drag tag items in a RecyclerView through ItemTouchHelper to change their order. On
 * each hop, onMove animates the view with notifyItemMoved and moves the tag in the adapter's
 * dataList by swapping neighbours one step at a time, so the list keeps matching the screen. The
 * swipe flags are zero, so swiping is off. When the gesture ends, clearView calls refreshAllItem
 * and then onDragFinishListener. The selection and swipe hooks only log.
 */
package com.torvinor.remember.ui.main

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter

import java.util.Collections

/**
 * 编辑状态拖拽调整标签顺序
 */
class TagDragItemHelper(var adapter: BaseRecyclerAdapter<Any, TagDTO>) :
    ItemTouchHelper.Callback() {

    /**
     * Called from clearView once a drag ends. It is skipped if refreshAllItem throws, because both
     * calls share one try block.
     */
    var onDragFinishListener: (() -> Unit)? = null

    // 返回可拖拽的方向 -> 上下左右
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int = when (recyclerView.layoutManager) {
        is GridLayoutManager -> makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
        else -> makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    /**
     * 拖动时 被拖动的View被拖动到目标View时执行  (拖动过程会多次执行)
     *
     * @param recyclerView     self
     * @param viewHolder       拖动View 的 ViewHolder
     * @param target 目标View 的 ViewHolder
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean { return try {
        // 当前开始的位置
        var from = viewHolder.adapterPosition
        // A position equal to itemCount is one past the last index, so the move is refused.
        if (from == adapter.itemCount) {
            return false
        }
        // 目标的位置
        val to = target.adapterPosition
        if (to == adapter.itemCount) {
            return false
        }
        Logger.e("from=$from to=$to")
        // 移动
        adapter.notifyItemMoved(from, to)
        // 注意这里取值是 from and to +1
        if (from < to) {
            // Moving down from 1 to 3 swaps (1,2) and then (2,3), carrying the dragged tag to
            // index 3. Items 2 and 3 each shift up by one.
            while (from < to) {
                Logger.e("from < to 当前i=$from")
                //交换
                Collections.swap(adapter.dataList as List<TagDTO>, from, ++from)
            }
        } else {
            // The range is fixed before the loop while from counts down. Moving up from 3 to 1
            // swaps (3,2) and then (2,1).
            for (i in 0 until (from - to)) {
                Logger.e("from > to 当前i=$from")
                //交换
                Collections.swap(adapter.dataList as List<TagDTO>, from, --from)
            }
        }
        // True tells ItemTouchHelper that the move was applied to the data.
        true
    } catch (e: Exception) {
        false
    } }

    /**
     * 当一个Item被完全向左或向右滑动之后调用
     *
     * @param viewHolder 被滑动的 ViewHolder
     * @param direction  滑动方向（未使用）
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Logger.e("TagDragItemHelper onSwiped 1")
    }

    /**
     * 选中item
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Any non-idle state, which can only be dragging here, is treated as the start. A return
        // to idle is treated as the end.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            onSwipeStart(viewHolder)
        } else {
            onSwiped()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * 拖动开始时执行
     */
    private fun onSwipeStart(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder ?: return
        Logger.e("TagDragItemHelper onSwipeStart ${viewHolder.adapterPosition}")
    }

    /**
     * 拖动结束时执行
     */
    private fun onSwiped() {
        Logger.e("TagDragItemHelper onSwipeEnd")
    }

    /**
     * 整个拖动操作完成时执行 用于恢复Item 初始状态
     *
     * @param viewHolder 拖动View 的 ViewHolder
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The base reset of the dragged view runs first. Errors from refreshAllItem or the
        // listener are swallowed.
        super.clearView(recyclerView, viewHolder)
        try {
            adapter.refreshAllItem()
            onDragFinishListener?.invoke()
        } catch (e: Exception) {
        }
    }
}
