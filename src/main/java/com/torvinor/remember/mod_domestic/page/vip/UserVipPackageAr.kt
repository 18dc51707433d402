/*
 * Shows VIP packages as selectable cards. Each row renders a VipPackageDTO's name, tip and
 * two-decimal price. The row whose position equals selectIdx gets primary-color highlights.
 * Tapping a row moves selectIdx there and redraws every row. When data arrives before any choice,
 * the last package is preselected.
 */
package com.torvinor.remember.mod_domestic.page.vip

import android.content.Context
import com.torvinor.remember.mod_domestic.R
import com.torvinor.repository.entity.po.VipPackageDTO
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.invisible
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.visible
import kotlinx.android.synthetic.main.adapter_vip_package.view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * VIP列表的适配器
 *
 */
class UserVipPackageAr(mContext: Context) : BaseRecyclerAdapter<Any, Any>(mContext) {

    /**
     * Index of the highlighted row. -1 means nothing has been chosen yet, which lets
     * setDataToAdapter pick a default.
     */
    var selectIdx = -1

    override fun getItemLayoutRes(): Int {
        return R.layout.adapter_vip_package
    }

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        val item = getItem(position) as VipPackageDTO? ?: return
        holder.itemView.run {
            tvTitle.text = item.name
            if (item.tip.isBlank()) {
                sivDiscount.invisible()
            } else {
                sivDiscount.visible()
                sivDiscount.setText(item.tip)
            }

            tvPrice.text = item.price.toString(2)
            // Unselected rows use the divider color for both the tip badge and the card stroke, so
            // only one card stands out.
            if (selectIdx == position) {
                sivDiscount.setBgColor(mContext.resolveColor(R.attr.colorPrimary))
                cardVip.setStrokeColor(mContext.resolveColor(R.attr.colorPrimary))
            } else {
                sivDiscount.setBgColor(mContext.getColorPro(R.color.colorDivider))
                cardVip.setStrokeColor(mContext.getColorPro(R.color.colorDivider))
            }

            // Each bind creates its own flag, so the 600 ms lock only blocks repeat taps on this
            // row's current listener, not taps on other rows.
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    // 多次点击处理,需要进行降频操作
                    if (isSingleClick) {
                        return@launch
                    }

                    selectIdx = position
                    // 直接刷新一次
                    refreshAllItem()

                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    /**
     * 设置数据，处理后的数据
     */
    override fun setDataToAdapter(data: MutableList<Any>?) {
        // 没有选择过的情况下，就默认选中最后一栏
        if (!data.isNullOrEmpty() && selectIdx == -1) {
            // For example, five packages with no prior choice select index 4.
            selectIdx = data.size - 1
        }
        super.setDataToAdapter(data)
    }
}
