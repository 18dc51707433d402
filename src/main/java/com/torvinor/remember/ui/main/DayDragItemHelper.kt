/*
 * Drives drag-to-reorder of day items in a RecyclerView through ItemTouchHelper. onMove shifts the
 * dragged item through the adapter's dataList one adjacent swap at a time and remembers the last
 * target in endPosition. It refuses the last position, a single header and items whose
 * entity.istop is true. onSelectedChanged brackets a drag: it disables the refresh layout and
 * reports the start item, then on idle re-enables it and reports the item at endPosition.
 * clearView then refreshes all items and fires onDragFinishListener.
 */
package com.torvinor.remember.ui.main

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.orhanobut.logger.Logger
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.center.views.refresh.RefreshLayout
import com.torvinor.repository.entity.vo.DayVO
import java.util.Collections

/**
 * An ItemTouchHelper Callback class for reordering day items by dragging.
 */
class DayDragItemHelper(
    private val appBar: AppBarLayout,
    private val refreshLayout: RefreshLayout?,
    var adapter: BaseRecyclerWithFooterAdapter<Any, DayVO>
) :
    ItemTouchHelper.Callback() {
    var isDragging = false
    /**
     * Gates both long-press drag and swipe; it is false by default, so nothing can be dragged
     * until a caller sets it.
     */
    var mSwipeable = false
    var onMoveStartListener: ((DayVO, Int) -> Unit)? = null
    var onMoveFinishListener: ((DayVO, Int)-> Unit)? = null
    var onDragFinishListener: (() -> Unit)? = null
    /**
     * A value of -1 means no move target since the last idle state. Otherwise it holds the adapter
     * position, header included, of the last target.
     */
    private var endPosition = -1



    /**
     * Swipe directions are always zero. Grids may drag in four directions, other layouts only
     * vertically.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int =
        if (recyclerView.layoutManager is GridLayoutManager)
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
            )
        else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Adapter positions include the header, so each dataList index is position minus
        // headViewSize. Any exception cancels the move by returning false, such as an index out of
        // range or a list that Collections.swap cannot modify.
        try {
            val headPos = adapter.headViewSize
            val startPosition = viewHolder.adapterPosition
            // The last adapter position cannot move, and neither can position 0 when there is one
            // header. Pinned (istop) items cannot move either.
            if (startPosition == adapter.itemCount-1) return false
            if (headPos==1 && startPosition==0) return false
            adapter.getItem(startPosition-headPos).also { if(it?.entity?.istop == true) return false }
            val targetPosition = target.adapterPosition
            if (targetPosition == adapter.itemCount-1) return false
            // 保存结束点
            endPosition = targetPosition



            Logger.e("from=$startPosition to=$endPosition")
            // endPosition is already stored when a pinned target rejects the move here, so a later
            // idle still reports the item at that position.
            adapter.getItem(endPosition-headPos).also { if(it?.entity?.istop == true) return false }
            // Bubbles the item along with adjacent swaps so the others keep their order. For
            // example, with headViewSize 1, moving from 2 to 5 swaps data indices 1-2, 2-3 and
            // 3-4, taking the item from index 1 to 4.
            if (startPosition < endPosition) {
                var i = startPosition
                while (i < endPosition) {
                    Logger.e("from < to 当前i=$i")
                    Collections.swap(adapter.dataList as List<DayVO>, i-headPos, i + 1-headPos)
                    i++
                }
            } else {
                var i = startPosition
                while (i > endPosition) {
                    Logger.e("from > to 当前i=$i")
                    Collections.swap(adapter.dataList as List<DayVO>, i - 1-headPos, i-headPos)
                    i--
                }
            }
            // The data is already reordered above, so this only requests the move animation.
            adapter.notifyItemMoved(startPosition, endPosition)
            return true
        }catch (e:Exception){
            return false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Logger.e("onSwiped 1")
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Any non-idle state counts as a start, and idle ends it.
        if(actionState!=ItemTouchHelper.ACTION_STATE_IDLE) onSwipeStart(viewHolder) else onSwiped()
        super.onSelectedChanged(viewHolder, actionState)
    }

    private fun onSwipeStart(viewHolder: RecyclerView.ViewHolder?) {
        refreshLayout?.setEnable(false)
        isDragging = true
        if (viewHolder == null) return
        val headPos = adapter.headViewSize
        val startPosition = viewHolder.adapterPosition -headPos
        // Reports the data index with the header excluded. A null item skips the callback, but
        // refresh stays disabled and isDragging stays true.
        val item = adapter.getItem(startPosition) ?: return
        onMoveStartListener?.invoke(item,startPosition)
    }

    private fun onSwiped() {
        refreshLayout?.setEnable(true)
        isDragging = false
        // onMove has already swapped the data, so the item at endPosition is the dragged one.
        // endPosition is reset to -1 only when that item is found.
        if(endPosition!=-1) {
            val headPos = adapter.headViewSize
            val item = adapter.getItem(endPosition - headPos) ?: return
            onMoveFinishListener?.invoke(item,endPosition - headPos)
            endPosition = -1
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        try {
            // Errors from refreshing or from the listener are swallowed.
            adapter.refreshAllItem()
            onDragFinishListener?.invoke()
        }catch (e:Exception){}
    }

    override fun isLongPressDragEnabled(): Boolean {
        return mSwipeable
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return mSwipeable
    }
}
