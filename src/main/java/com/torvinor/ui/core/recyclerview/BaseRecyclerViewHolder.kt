package com.torvinor.ui.core.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 自动设置 itemView
 */
open class BaseRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
