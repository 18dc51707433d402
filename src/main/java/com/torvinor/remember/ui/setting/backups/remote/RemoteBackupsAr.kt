/*
 * Shows a list of remote backups, each item a pair of strings drawn as one two-line label: the
 * first string on top and the second below it in smaller 12-size text. Each row plays the
 * list-item animation whenever it is bound.
 */
package com.torvinor.remember.ui.setting.backups.remote

import android.content.Context
import android.widget.TextView
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.R
import com.torvinor.remember.ktx.startAnimListItem
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.setSpannableString

class RemoteBackupsAr(mContext: Context) :
    BaseRecyclerWithFooterAdapter<Any, Pair<String, String>>(mContext) {

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // A position with no item leaves the row unbound and unanimated.
        val data = getItem(position) ?: return
        val itemView = holder.itemView
        itemView.startAnimListItem()
        itemView.findViewById<TextView>(R.id.tvTitle).setSpannableString(
            SpannableParam(data.first),
            SpannableParam("\n"),
            SpannableParam(data.second)
                .setTextSize(12, true)
        )
    }

    override fun getItemLayoutRes() = R.layout.list_item_backups
}
