/*
 * List adapter that binds backup files, one per row, showing each file's name, last-modified date
 * and size in a single title view.
 */
package com.torvinor.remember.ui.setting.backups.local

import android.content.Context
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.R
import com.torvinor.remember.ktx.startAnimListItem
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getFileSize
import com.torvinor.ui.ktx.setSpannableString
import kotlinx.android.synthetic.main.list_item_backups.view.*
import java.io.File

class LocalBackupsAr(mContext: Context) : BaseRecyclerWithFooterAdapter<Any, File>(mContext) {

    override fun getItemLayoutRes(): Int = R.layout.list_item_backups

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // When getItem returns null, nothing in the row is updated.
        getItem(position)?.also { file ->
            holder.itemView.apply {
                // The list-item animation is started on every bind, not only on first display.
                startAnimListItem()
                // Three lines in one text: the name at default size, then the date and the size,
                // each with text size 12, separated by newline spans.
                tvTitle.setSpannableString(
                    args = arrayOf(
                        SpannableParam(file.name),
                        SpannableParam("\n"),
                        SpannableParam(file.lastModified().formatDate()).setTextSize(12, true),
                        SpannableParam("\n"),
                        SpannableParam(file.getFileSize()).setTextSize(12, true)
                    )
                )
            }
        }
    }
}
