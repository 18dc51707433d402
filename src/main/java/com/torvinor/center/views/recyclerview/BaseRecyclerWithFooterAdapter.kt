/*
 * Extends BaseRecyclerAdapter with a footer row, built by ListFooterUI, whose look follows
 * mFooterState. Assigning the state notifies the footer's position, and footerViewChange then
 * shows a spinner with loading text or an error message, or hides the row.
 * setDataToAdapterWithAnim replaces the list by clearing the old rows first and adding the new
 * ones after a delay on a Handler.
 */
package com.torvinor.center.views.recyclerview

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.torvinor.center.R
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder

abstract class BaseRecyclerWithFooterAdapter<H,E>(mContext: Context) : BaseRecyclerAdapter<H, E>(mContext) {
    //region 下页加载

    enum class State {
        Idle,
        Loading,
        TheEnd,
        Hide,
        ERROR
    }
    var mFooterState: State = State.Idle
        set(value) {
            field = value
            // Notifies position itemCount - footViewSize. For example, itemCount 11 with
            // footViewSize 1 refreshes position 10.
            notifyItemChanged(itemCount - footViewSize)
        }

    override fun getFooterUI(): View {
        return ListFooterUI(mContext)
    }

    override fun footerViewChange(holder: BaseRecyclerViewHolder) {
        val itemView = holder.itemView
        // These ids are the ones ListFooterUI assigns, so a different footer view must reuse them.
        val mProgressBar:ProgressBar = itemView.findViewById(R.id.foot_progressbar)
        val mLoadText:TextView  = itemView.findViewById(R.id.foot_text)
        when(mFooterState){
            State.Loading -> {
                itemView.visibility = View.VISIBLE
                mLoadText.setText(R.string.list_loading)
                mProgressBar.visibility = View.VISIBLE
            }
            State.TheEnd -> {
                itemView.visibility = View.GONE
            }
            State.ERROR -> {
                itemView.visibility = View.VISIBLE
                mLoadText.setText(R.string.base_no_error)
                mProgressBar.visibility = View.GONE
            }
            else -> {
                itemView.visibility = View.GONE
            }
        }
    }
    //endregion

    //region 加载更多
    private val mDelayHandler by lazy { Handler() }

    /**
     * 设置数据 加载动画
     */
    override fun setDataToAdapterWithAnim(data: MutableList<out E>?, delayMills: Long) {
        // Cancels any addData still pending from an earlier call, so an older list cannot be
        // appended after this one.
        mDelayHandler.removeCallbacksAndMessages(null)
        when {
            data.isNullOrEmpty() -> {
                clearList()
            }
            dataList.size == 0 -> {
                addData(data)
            }
            dataList.size != 0 -> {
                // Old rows are removed and notified first, so the new rows arrive as a separate
                // insertion once delayMills has passed.
                dataList.clear()
                notifyDataSetChanged()
                mDelayHandler.postDelayed({
                    addData(data)
                }, delayMills)
            }
        }
    }
    //endregion 结束
}
