/*
 * Binds WidgetGalleryVO items to grid cards by filling each card's preview, its title and its edit
 * and send buttons. VIP items get a bold VIP tag after the title. Edit and send taps report the
 * bound position through onEditClick and onSendClick, which the host must set. Each button ignores
 * repeat taps for 600 ms. Below Android O, the action card is hidden altogether.
 */
package com.torvinor.remember.ui.widget.gallery

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torvinor.remember.R
import com.torvinor.repository.entity.vo.WidgetGalleryVO
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.visible
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 小组件展示适配器
 */
class WidgetGalleryAr(mContext: Context) :
    BaseRecyclerAdapter<Any, WidgetGalleryVO>(mContext) {

    /**
     * Receives the bound position when edit is tapped; while it is null, taps do nothing.
     */
    var onEditClick: ((Int) -> Unit)? = null

    var onSendClick: ((Int) -> Unit)? = null

    // 项目布局
    override fun getItemLayoutRes(): Int = R.layout.adapter_grid_widget

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // A null item skips binding and leaves the recycled view unchanged.
        val item: WidgetGalleryVO = getItem(position) ?: return

        holder.itemView.apply {

            findViewById<ImageView>(R.id.ivPreview).setImageResource(item.preview)

            // 判断是否是VIP
            if (item.isVip) {
                val textView: TextView = this.findViewById(R.id.tvTitle)
                // Joins three parts into one spannable: the title text, two spaces, and a bold
                // "VIP" in colorVip at size 12.
                textView.setSpannableString(
                    SpannableParam(mContext.getString(item.title)),
                    SpannableParam("  "),
                    SpannableParam("VIP")
                        .setTextColor(this@apply.context.getColorPro(R.color.colorVip))
                        .setTextStyle(Typeface.BOLD)
                        .setTextSize(12, true)
                )
            } else {
                // Setting plain text here clears any VIP span left on a recycled view.
                findViewById<TextView>(R.id.tvTitle).setText(item.title)
            }

            // 处理编辑和分享按钮
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Send stays visible either way; only edit and its divider follow canEdit.
                if (item.canEdit) {
                    findViewById<ImageView>(R.id.ivEdit).visible()
                    findViewById<View>(R.id.viewDivider).visible()
                    findViewById<ImageView>(R.id.ivSend).visible()
                } else {
                    findViewById<ImageView>(R.id.ivEdit).gone()
                    findViewById<View>(R.id.viewDivider).gone()
                    findViewById<ImageView>(R.id.ivSend).visible()
                }
            } else {
                // Below API 26, cardAction is hidden instead of toggling single buttons.
                findViewById<MaterialCardView>(R.id.cardAction).gone()
            }

            // 编辑点击
            var isEditSingleClick = false
            // The flag is local to this bind, so every rebind starts with a fresh flag and a fresh
            // listener.
            findViewById<ImageView>(R.id.ivEdit).setOnClickListener {
                MainScope().launch {
                    // Taps at 0 ms and 300 ms fire once, and a tap at 700 ms fires again, because
                    // the flag is held for 600 ms after a callback.
                    if (isEditSingleClick) return@launch
                    // Uses the position captured at bind time.
                    onEditClick?.invoke(position)
                    isEditSingleClick = true
                    delay(600)
                    isEditSingleClick = false
                }
            }

            // 分享点击
            var isSendSingleClick = false
            findViewById<ImageView>(R.id.ivSend).setOnClickListener {
                MainScope().launch {
                    if (isSendSingleClick) return@launch
                    // Same 600 ms guard as edit, with its own flag, so a send tap is not blocked
                    // by a recent edit tap.
                    onSendClick?.invoke(position)
                    isSendSingleClick = true
                    delay(600)
                    isSendSingleClick = false
                }
            }
        }
    }

}
