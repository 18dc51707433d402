/*
 * Shows every COLORTYPE_THEME value as a row in a bottom sheet and reports the one the user taps.
 * The init block inflates the sheet layout and binds ColorListAdapter to its RecyclerView with the
 * full enum list. It then sets the content view and styles the window so the sheet opens fully
 * expanded. A row tap closes the sheet and then calls onColorClick. ColorListAdapter fills each
 * row with the value's name and a swatch whose color is resolved from the current theme.
 */
package com.torvinor.remember.views

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE_THEME
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.inflate
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.widget.SimpleView

class ColorPicker4ThemeDialog(context: ContextWrapper) : BottomSheetDialog(context) {

    /**
     * The adapter is built lazily on the dialog's own context and is first created when init
     * touches it.
     */
    private val mAdapter: ColorListAdapter by lazy {
        ColorListAdapter(this.context)
    }


    /**
     * Caller-supplied tap handler. Because the list is values() in declaration order, position
     * equals item.ordinal, so the third value arrives as 2. Leaving this null means a tap only
     * closes the sheet.
     */
    var onColorClick: ((COLORTYPE_THEME, position: Int) -> Unit)? = null

    init {
        val mContentView = context.inflate(R.layout.dialog_bootom_color_picker)
        val mRecyclerView = mContentView.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.init()
        // Bottom padding keeps the last row clear of the navigation bar.
        mRecyclerView.setPadding(0, 0, 0, context.getNavigationBarHeight())
        mRecyclerView.adapter = mAdapter
        mAdapter.setDataToAdapter(COLORTYPE_THEME.values().toList())
        mAdapter.setOnItemClick { item, position ->
            this.dismiss()
            onColorClick?.invoke(item, position)
        }
        setContentView(mContentView)

        //修改高度始终为最大
        window?.run {
            // This block runs only when the window is non-null. It must follow setContentView,
            // because the design_bottom_sheet container it looks up exists only once content is
            // set.
            StatusNavigationBar.setStatusBarTransparency(this@ColorPicker4ThemeDialog.window)
            StatusNavigationBar.change2LightNavigationBar(this@ColorPicker4ThemeDialog.window)
            val view = this.findViewById<View>(R.id.design_bottom_sheet)
            // Clearing the Material sheet container's background lets the inflated layout's own
            // background show.
            view.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(view)
            // The sheet opens fully expanded instead of in the peek state.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            this.setDimAmount(0.5f)
        }

    }


    class ColorListAdapter(mContext: Context) :
        BaseRecyclerAdapter<Any, COLORTYPE_THEME>(mContext = mContext) {

        override fun getItemLayoutRes(): Int = R.layout.list_item_color
        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            // A null item returns early and leaves the recycled row showing its previous content.
            val item = this.getItem(position) ?: return
            val mRootView = holder.itemView

            //配色
            mRootView.findViewById<TextView>(R.id.tvColor)
                .text = mContext.getString(item.nameRes)

            // item.attrValue is a theme attribute resolved against the row's context, so the
            // swatch follows the active theme.
            val labelColor = mRootView.context.resolveColor(item.attrValue)
            mRootView.findViewById<SimpleView>(R.id.svColor).setBgColor(
                colorNormal = labelColor,
                colorPress = labelColor,
                colorDis = labelColor
            )
            //边框
            val borderColor = if (item == COLORTYPE_THEME.DEFAULT) {
                // DEFAULT gets a fixed colorIconLight outline. Every other value uses its fill
                // color for the border, so the swatch has no visible outline.
                this.mContext.getColorPro(R.color.colorIconLight)
            } else {
                mRootView.context.resolveColor(item.attrValue)
            }
            mRootView.findViewById<SimpleView>(R.id.svColor).setBorderColor(
                colorNormal = borderColor,
                colorPress = borderColor,
                colorDis = borderColor
            )
        }
    }

}
