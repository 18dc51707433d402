/*
 * Bottom-sheet dialog listing 25 remote background images horizontally. Tapping an image dismisses
 * the dialog and passes its URL to onMenuClick, while tapping the custom text dismisses it and
 * calls onSelectBySelfClick. Both callbacks are read at click time, so callers may assign them
 * after construction. The sheet opens fully expanded.
 */
package com.torvinor.remember.dialog

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvinor.remember.R
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.inflate
import com.torvinor.ui.ktx.load4Round
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 背景选择器
 */
class DayBgSelectorDialog(context: ContextWrapper) : BottomSheetDialog(context) {
    /**
     * Lazy, so it is built on first use inside init with the dialog's own context.
     */
    private val mAdapter: BgSelectorAdapter by lazy {
        BgSelectorAdapter(getContext())
    }
    var onMenuClick: ((String) -> Unit)? = null
    var onSelectBySelfClick: (() -> Unit)? = null

    init {
        val view = context.inflate(R.layout.dialog_day_bg_selector)
        /****************************初始化列表**************************/
        view.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            init()
            layoutManager = LinearLayoutManagerPro(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(LinearItemDecoration(context, context.dip2px(8f), RecyclerView.HORIZONTAL))
            // The bottom padding falls back to 0 when the dialog has no owner activity.
            setPadding(context.dip2px(8f), 0, context.dip2px(8f), getOwnerActivity()?.getNavigationBarHeight() ?: 0)
            adapter = mAdapter
        }
        /****************************初始化Adapter**************************/
        mAdapter.setOnItemClick { url, _ ->
            dismiss()
            onMenuClick?.invoke(url)

        }
        mAdapter.setDataToAdapter(ArrayList<String>().apply {
            // The range is inclusive, giving URLs day_bg_1 through day_bg_25.
            for (i in 1..25) {
                add("http://images.example/day_bg_${i}.jpg")
            }
        })

        val tvCustom = view.findViewById<TextView>(R.id.tvCustom)
        // 防止连续点击：600ms 内只响应一次
        var isSingleClick = false
        tvCustom.setOnClickListener {
            // Each click runs on the main thread, so the flag needs no locking: the first click
            // sets it, and any click within the next 600 ms returns early.
            MainScope().launch {
                if (isSingleClick) return@launch
                dismiss()
                onSelectBySelfClick?.invoke()
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }

        // The content must be set before the window lookup below, since BottomSheetDialog creates
        // the design_bottom_sheet container in setContentView.
        setContentView(view)
        window?.let {
            StatusNavigationBar.setStatusBarTransparency(getWindow())
            StatusNavigationBar.change2LightNavigationBar(getWindow())
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.setBackgroundColor(context.getColorPro(R.color.colorBg))
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Expanded shows the whole sheet at once instead of its collapsed peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Items are URL strings, and each row loads its URL into ivPreview through load4Round, with 16
     * and ic_image_grey as the other arguments.
     */
    private class BgSelectorAdapter(mContext: Context) : BaseRecyclerAdapter<Any, String>(mContext) {
        override fun getItemLayoutRes(): Int = R.layout.adapter_list_bg_selector
        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            val item = getItem(position) ?: return
            holder.itemView.findViewById<ImageView>(R.id.ivPreview).load4Round(item, 16, R.drawable.ic_image_grey)
        }
    }


}
