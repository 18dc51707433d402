/*
 * Binds each day-with-widget row to a card that previews how the day's widget looks.
 * itemViewChange reads the day's title, remaining-days text and date, then styles them from the
 * widget's text color, text size and showDate flag. The card's background comes from the cover
 * image, the day's color type, or the widget's own background color. Corner radius follows
 * isCornerRound.
 */
package com.torvinor.remember.ui.setting.widget.single

import android.content.Context
import android.graphics.Color

import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.R
import com.torvinor.repository.entity.vo.DayWithWidVO
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder

import common.getDateText
import common.getLeftDaysText
import common.loadCoverImage

import extensions.getColorType
import extensions.initItem

import kotlinx.android.synthetic.main.ar_day_setting_widget.view.*

import util.dp2px
import util.getAttrColor
import util.gone
import util.setShapeBackground
import util.visible

class SingleDaySelect4ScreenAr(context: Context) : BaseRecyclerWithFooterAdapter<Any, DayWithWidVO>(context) {

    override fun getItemLayoutRes(): Int = R.layout.ar_day_setting_widget

    /**
     * When getItem returns null for the position, the row is left as it was.
     */
    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val day = item.dayVo
        val widget = item.relationDayWidget
        holder.itemView.apply {
            initItem()
            tvTitle.text = day.entity.title
            tvLeftDays.text = getLeftDaysText(day)
            tvDate.text = day.getDateText()
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // bad textColor fails the bind.
            val resColor = Color.parseColor(widget.textColor)
            tvTitle.setTextColor(resColor)
            tvLeftDays.setTextColor(resColor)
            tvDate.setTextColor(resColor)
            tvTitle.textSize = widget.textSize ?: 18f
            // Left-days text is 4sp larger than the others, e.g. 22sp when the widget has no
            // textSize and the 18sp default applies.
            tvLeftDays.textSize = (widget.textSize ?: 18f) + 4
            tvDate.textSize = widget.textSize ?: 18f
            if (widget.showDate == true) {
                tvDate.visible()
            } else {
                tvDate.gone()
            }
            val backgroundColor = Color.parseColor(widget.backgroundColor)
            val textColor = Color.parseColor(widget.textColor)

            // There are three background cases: a cover with a URL shows the image, a cover
            // without one uses the color-type fill, and no cover uses the widget's
            // backgroundColor.
            if (widget.showCover == true) {
                val entity = day.entity
                if (entity.cover_url.isNullOrBlank()) {
                    // without a cover image the card takes the color of the day's color type
                    ivWidgetBg.gone()
                    val colorType = getColorType(entity.color_type)
                    linCard.setShapeBackground {
                        it.color = context.getAttrColor(colorType.attrValue)
                        it.radius = if (widget.isCornerRound == true) {
                            // Rounded cards get 8dp converted to pixels; otherwise the radius is a
                            // flat 1.
                            context.dp2px(8f).toFloat()
                        } else 1f
                    }
                } else {
                    ivWidgetBg.visible()
                    linCard.setBackgroundColor(Color.TRANSPARENT)
                    // Posting queues the image load on the view's message queue, so it runs after
                    // this bind returns.
                    ivWidgetBg.post {
                        loadCoverImage(this@SingleDaySelect4ScreenAr, this, entity, widget)
                    }
                }
            } else {
                // Hiding the image view here matters because recycled rows may still have it
                // visible from an earlier cover item.
                ivWidgetBg.gone()
                linCard.setShapeBackground {
                    it.color = Color.parseColor(widget.backgroundColor)
                    it.radius = if (widget.isCornerRound == true) {
                        context.dp2px(8f).toFloat()
                    } else 1f
                }
            }

        }
    }

}
