/*
 * Binds each history-day record into a list row. The title goes into one text view, and the other
 * shows the year, the zero-padded month and day, and a localized count of years between that year
 * and the current year.
 */
package com.torvinor.remember.ui.day.history.list

import android.content.Context
import android.widget.TextView
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.R
import com.torvinor.remember.ktx.startAnimListItem
import com.torvinor.repository.entity.po.HistoryDayDTO
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import java.util.Calendar
import kotlin.math.abs

class HistoryDayListAr(mContext: Context) :
    BaseRecyclerWithFooterAdapter<Any, HistoryDayDTO>(mContext) {

    /**
     * 缓存当前年份
     */
    private val currentYear by lazy {
        // Computed once, on first use, and then reused for every row this adapter binds.
        Calendar.getInstance().get(Calendar.YEAR)
    }

    override fun getItemLayoutRes(): Int = R.layout.list_item_day_history

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // A position with no item leaves the row as it is.
        val item = getItem(position) ?: return
        holder.run {
            itemView.startAnimListItem()
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // Single-digit values get a leading zero, so month 3 becomes "03" and 11 stays "11";
            // day is handled the same way.
            val month = if ((item.month ?: 0) < 10) "0${item.month}" else item.month.toString()
            val day = if ((item.day ?: 0) < 10) "0${item.day}" else item.day.toString()
            // abs keeps the count non-negative, so an item year 55 below or 55 above the current
            // year both give 55. A null year counts as 0.
            val anniversary = itemView.context.getString(
                R.string.module_day_anniversary_format, abs(currentYear - (item.year ?: 0))
            )
            itemView.findViewById<TextView>(R.id.tvTime).text = "${item.year}/$month/$day ($anniversary)"
        }
    }
}
