/*
 * Bottom sheet listing every COLORTYPE value as a color swatch. It can also open a separate picker
 * for a user-chosen color. The init block inflates the layout, fills ColorListAdapter with the
 * whole enum and wires row taps, then sets content and expands the sheet. A plain value closes the
 * sheet and goes to onColorClick. CUSTOM instead goes through UserCenter.invokeAfterVipOrJump2Vip
 * and, if that runs its block, opens showCustomColorPicker. The inner adapter reads colorCustom so
 * the CUSTOM row previews the stored color.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaredrummler.android.colorpicker.ColorShape
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.inflate
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.SimpleView

/**
 * colorCustom is a color string for Color.parseColor, such as "#RRGGBB" or "#AARRGGBB"; null or
 * blank means no custom color is set.
 */
class ColorPickerDialog(context: FragmentActivity, val colorCustom: String?) :
    BottomSheetDialog(context) {

    private val mAdapter: ColorListAdapter by lazy {
        ColorListAdapter(context)
    }

    /**
     * Receives only non-CUSTOM taps. Position equals item.ordinal, since the list is values() in
     * declaration order.
     */
    var onColorClick: ((COLORTYPE, position: Int) -> Unit)? = null

    init {
        val mContentView = context.inflate(R.layout.dialog_bootom_color_picker)
        val mRecyclerView = mContentView.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.init()
        mRecyclerView.setPadding(0, 0, 0, context.getNavigationBarHeight())
        mRecyclerView.adapter = mAdapter
        mAdapter.setDataToAdapter(COLORTYPE.values().toList())
        mAdapter.setOnItemClick { item, position ->
            if (item == COLORTYPE.CUSTOM) {
                // Dismissing the sheet and opening the custom picker happen only if
                // invokeAfterVipOrJump2Vip runs this block. onColorClick is not called on this
                // path.
                UserCenter.invokeAfterVipOrJump2Vip(context) {
                    this@ColorPickerDialog.dismiss()
                    showCustomColorPicker(context)
                }
            } else {
                this@ColorPickerDialog.dismiss()
                onColorClick?.invoke(item, position)
            }
        }
        // Content must be set before the window block below looks up design_bottom_sheet.
        setContentView(mContentView)

        //修改高度始终为最大
        window?.run {
            // This runs only when the window is non-null. It makes the sheet container
            // transparent, fully expands the sheet and dims what lies behind it by half.
            StatusNavigationBar.setStatusBarTransparency(this@ColorPickerDialog.window)
            StatusNavigationBar.change2LightNavigationBar(this@ColorPickerDialog.window)
            val view = this.findViewById<View>(R.id.design_bottom_sheet)
            view.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(view)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            this.setDimAmount(0.5f)
        }

    }

    /**
     * Builds the color picker from the jaredrummler library with an alpha slider and circular
     * swatches. A FragmentActivity is needed because show() takes one.
     */
    private fun showCustomColorPicker(context: FragmentActivity) {
        //添加自定义颜色
        val colorPicker = com.jaredrummler.android.colorpicker.ColorPickerDialog.newBuilder()
            .apply {
                if (!colorCustom.isNullOrBlank()) {
                    // The picker starts on the stored custom color when there is one.
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read.
                    this.setColor(Color.parseColor(colorCustom))
                }
            }
            .setShowAlphaSlider(true)
            .setColorShape(ColorShape.CIRCLE)
            .setDialogTitle(R.string.module_holiday_cover_color)
        colorPicker.show(context)
    }


    /**
     * The adapter is declared inner so it can read the dialog's colorCustom when binding the
     * CUSTOM row.
     */
    private inner class ColorListAdapter(mContext: Context) :
        BaseRecyclerAdapter<Any, COLORTYPE>(mContext = mContext) {

        override fun getItemLayoutRes(): Int = R.layout.list_item_color
        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            // A null item returns early and leaves the row unbound.
            val item = this.getItem(position) as COLORTYPE? ?: return
            val mRootView = holder.itemView

            //配色
            mRootView.findViewById<TextView>(R.id.tvColor)
                .text = mContext.getString(item.nameRes)
            if (item == COLORTYPE.CUSTOM) {

                // With no custom color, the CUSTOM swatch falls back to colorBg and gets a
                // colorIconLight outline. With one, fill and border both use the parsed color.
                val labelColor =
                    (if (colorCustom.isNullOrBlank()) this.mContext.getColorPro(R.color.colorBg)
                    else Color.parseColor(this@ColorPickerDialog.colorCustom))

                mRootView.findViewById<SimpleView>(R.id.svColor).setBgColor(
                    colorNormal = labelColor,
                    colorPress = labelColor,
                    colorDis = labelColor
                )
                val borderColor = if (colorCustom.isNullOrBlank()) this.mContext.getColorPro(
                    R.color.colorIconLight
                )
                else labelColor
                mRootView.findViewById<SimpleView>(R.id.svColor).setBorderColor(
                    colorNormal = borderColor,
                    colorPress = borderColor,
                    colorDis = borderColor
                )
                // The ivVipNum badge is shown only on the CUSTOM row.
                mRootView.findViewById<ImageView>(R.id.ivVipNum).visible()
            } else {
                // Non-CUSTOM values resolve their theme attribute against the row's context.
                val labelColor = mRootView.context.resolveColor(item.attrValue)
                mRootView.findViewById<SimpleView>(R.id.svColor).setBgColor(
                    colorNormal = labelColor,
                    colorPress = labelColor,
                    colorDis = labelColor
                )
                //边框
                val borderColor = if (item == COLORTYPE.DEFAULT) {
                    // DEFAULT gets a fixed colorIconLight outline. Other values reuse their fill,
                    // so their outline blends in.
                    this.mContext.getColorPro(R.color.colorIconLight)
                } else labelColor

                mRootView.findViewById<SimpleView>(R.id.svColor).setBorderColor(
                    colorNormal = borderColor,
                    colorPress = borderColor,
                    colorDis = borderColor
                )
                // Hiding the badge here matters because a row recycled from the CUSTOM position
                // would otherwise keep it visible.
                mRootView.findViewById<ImageView>(R.id.ivVipNum).gone()

            }
        }
    }


}
