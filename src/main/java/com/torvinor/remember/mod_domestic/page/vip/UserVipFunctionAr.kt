/*
 * Binds VipFunctionVO items into adapter_vip_function rows. Each icon is drawn on the theme's
 * resolved colorPrimary, and a label appears only for items flagged as in development.
 */
package com.torvinor.remember.mod_domestic.page.vip

import android.content.Context
import com.torvinor.remember.mod_domestic.R
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.visible
import kotlinx.android.synthetic.main.adapter_vip_function.view.*

class UserVipFunctionAr(mContext: Context) : BaseRecyclerAdapter<Any, VipFunctionVO>(mContext) {

    override fun getItemLayoutRes(): Int {
        return R.layout.adapter_vip_function
    }

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // A position with no item is skipped, so the recycled row keeps whatever it showed before.
        val item = getItem(position) ?: return
        holder.itemView.run {
            cbiImage.setImageResource(item.icon)
            cbiImage.colorBg = context.resolveColor(R.attr.colorPrimary)
            // Both branches set visibility, so a recycled row never carries over the previous
            // item's label state.
            if (item.isDev) {
                sivLabel.visible()
            } else {
                sivLabel.gone()
            }
            tvName.setText(item.name)
            tvName.setTextColor(context.getColorPro(R.color.colorPrimaryText))
        }
    }
}
