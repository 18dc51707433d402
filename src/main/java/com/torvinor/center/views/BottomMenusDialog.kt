/*
 * Shows a bottom sheet dialog that lists menu rows in a RecyclerView and reports which row was
 * tapped. Assigning menus pushes the new list into the lazily created adapter through an
 * observable delegate. A row tap first dismisses the dialog, then passes the item and its position
 * to onMenuClick. The init block inflates the layout, pads and wires the list, then styles the
 * window and opens the sheet fully expanded.
 */
package com.torvinor.center.views

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvinor.center.R
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.inflate
import com.torvinor.ui.ktx.setDrawables
import kotlin.properties.Delegates

class BottomMenusDialog(context: ContextWrapper, var title: String = "") : BottomSheetDialog(context) {
    /**
     * The observer runs only on assignment, not for the initial empty list, so the adapter
     * receives data only once menus is set.
     */
    var menus: List<Menu> by Delegates.observable(arrayListOf()) { _, _, newValue -> mAdapter.setDataToAdapter(newValue) }
    var onMenuClick: ((Menu, Int) -> Unit)? = null

    // Setter-call forms of the two properties above, for callers written that way.
    @JvmName("setMenusList") fun setMenus(list: List<Menu>) { menus = list }
    @JvmName("setOnMenuClickFun") fun setOnMenuClick(click: (Menu, Int) -> Unit) { onMenuClick = click }
    /**
     * Lazy, so the init block and the menus observer share one adapter instance, created on first
     * access.
     */
    private val mAdapter: DeviceMapListAdapter by lazy { DeviceMapListAdapter(this.context) }

    init {
        val dialogContainer = context.inflate(R.layout.dialog_bootom_menus)
        val mRecyclerView = dialogContainer.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.init()
        // Bottom padding keeps the last row clear of the navigation bar.
        val height = context.getNavigationBarHeight()
        mRecyclerView.setPadding(0, 0, 0, height)
        mRecyclerView.adapter = mAdapter
        // Dismissal comes before the callback; with no callback set, a tap only closes the sheet.
        mAdapter.setOnItemClick { item, pos ->
            dismiss()
            onMenuClick?.invoke(item, pos)
        }
        setContentView(dialogContainer)
        // When the window is null, the styling and expanded state below are skipped.
        window?.let { it ->
            StatusNavigationBar.setStatusBarTransparency(it)
            StatusNavigationBar.change2LightNavigationBar(it)
            // design_bottom_sheet is the Material sheet container; its background is recoloured
            // here.
            val designBottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
            designBottomSheet.setBackgroundColor(context.getColorPro(R.color.colorBg))
            val bottomSheetBehavior = BottomSheetBehavior.from(designBottomSheet)
            // Forcing STATE_EXPANDED keeps a long list from opening in the collapsed peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    private class DeviceMapListAdapter(mContext: Context) : BaseRecyclerAdapter<Any, Menu>(mContext) {

        override fun getItemLayoutRes(): Int = R.layout.list_item_menu

        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            // A null item leaves the recycled row unbound.
            val item = getItem(position) ?: return
            holder.itemView.findViewById<TextView>(R.id.mTvMenu).text = item.title
            // -1 means no icon.
            if (item.drawableRes != -1) {
                val mTvMenu = holder.itemView.findViewById<TextView>(R.id.mTvMenu)
                mTvMenu.setDrawables(start = item.drawableRes, width = holder.itemView.context.dip2px(8f))
            } else {
                // Clearing is needed because a recycled row may still show the previous item's
                // icon.
                holder.itemView.findViewById<TextView>(R.id.mTvMenu).setCompoundDrawablesRelative(null, null, null, null)
            }
        }
    }


    /**
     * drawableRes defaults to -1, the no-icon value checked by the adapter.
     */
    data class Menu(val title: String, val drawableRes: Int = -1)
}
