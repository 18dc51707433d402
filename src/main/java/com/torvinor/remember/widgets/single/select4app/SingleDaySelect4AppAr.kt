/*
 * Binds each list row to a day and its widget settings, so the row previews how that day's widget
 * will look. itemViewChange fills in the title, the left-days text and the date, then hands the
 * same row to renderWidgetConfig. renderWidgetConfig applies the text colour, the text size and
 * the date visibility. It then paints either the configured background colour or a cover image.
 * The cover path defers renderCover with a post on the image view, so Glide's crop uses the
 * measured size of that view. The configured corner radius applies to both the flat background and
 * the rounded cover.
 */
package com.torvinor.remember.widgets.single.select4app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.R
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.ktx.getLeftDay2LeftInApp
import com.torvinor.remember.ktx.getLeftDayLeftInApp
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.startAnimListItem
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.DayWithWidVO
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.visible

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.list_item_widget_single_day.view.*

class SingleDaySelect4AppAr(context: Context) : BaseRecyclerWithFooterAdapter<Any, DayWithWidVO>(context) {

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // When getItem gives null, the row is left as it was and no config is applied.
        val item = getItem(position) ?: return
        val dayVo = item.dayVo
        val config = item.relationDayWidget
        holder.itemView.run {

            startAnimListItem()

            tvTitle.text = dayVo.entity.title
            // The first part and the separator get a text size of 10 through setTextSize(10,
            // true), while the last part keeps the view's own size, which renderWidgetConfig sets
            // afterwards.
            tvLeftDays.setSpannableString(
                SpannableParam(dayVo.getLeftDay2LeftInApp()).setTextSize(10, true),
                SpannableParam(" / ").setTextSize(10, true),
                SpannableParam(dayVo.getLeftDayLeftInApp())
            )
            tvDate.text = dayVo.getTargetDateStr()

            renderWidgetConfig(this, dayVo, config)
        }
    }

    private fun renderWidgetConfig(cardView: View, dayVo: DayVO, config: RelationDayWidgetDTO) = with(cardView) {
        // config.textColor must be a colour string that Color.parseColor accepts, such as
        // #FF000000, or this call throws; the same holds for backgroundColor below.
        tvTitle.setTextColor(Color.parseColor(config.textColor))
        tvLeftDays.setTextColor(Color.parseColor(config.textColor))
        tvDate.setTextColor(Color.parseColor(config.textColor))

        // With no textSize configured, each text uses 18, and the left-days line is always 4
        // larger: the default gives 22, and a configured 14 gives 18.
        tvTitle.textSize = config.textSize ?: 18f
        tvLeftDays.textSize = (config.textSize ?: 18f) + 4
        tvDate.textSize = config.textSize ?: 18f

        // showDate is nullable, so null hides the date just as false does.
        if (config.showDate == true)
            tvDate.visible()
        else
            tvDate.gone()

        val backgroundColorInt = Color.parseColor(config.backgroundColor)
        val textColorInt = Color.parseColor(config.textColor)
        val day = dayVo.entity
        // A non-blank cover_url selects the cover path; otherwise the card is filled with the
        // configured backgroundColor.
        if (!day.cover_url.isNullOrBlank()) {
            if (day.cover_url.isNullOrBlank()) {
                // 没有封面
                ivWidgetBg.gone()

                // 使用新背景颜色
                val colorType = code2ColorType(day.color_type)
                linCard.bg(ViewBgOption().apply {
                    color = context.resolveColor(colorType.attrValue)
                    radius = context.dip2px(config.cornerRadius ?: 16f)
                })

            } else {
                // 有封面
                ivWidgetBg.visible()
                // 覆盖背景颜色，仅透明
                linCard.setBackgroundColor(Color.TRANSPARENT)

                // Posting waits until the image view, just made visible, has been laid out, so
                // renderCover reads a real width and height for the crop.
                ivWidgetBg.post {
                    renderCover(cardView, day, config)
                }
            }
        } else {
            // 没有封面，使用配置的背景颜色
            ivWidgetBg.gone()
            // cornerRadius is given in dp and converted to pixels, with 16 dp used when it is
            // unset.
            linCard.bg(ViewBgOption().apply {
                color = Color.parseColor(config.backgroundColor)
                radius = context.dip2px(config.cornerRadius ?: 16f)
            })
        }
    }

    private fun renderCover(cardView: View, day: DayDTO, config: RelationDayWidgetDTO) = with(cardView) {
        // A null cover_url ends the render without starting any load.
        val coverUrl = day.cover_url ?: return@with
        // 模糊与透明度
        val settings = day.coverSetting.split(",")
        val coverAlpha = settings[0].toInt()
        val coverBlur = settings[1].toInt()

        // 计算 alpha 值
        val alphaValue = (coverAlpha / 100.0f * 255).toInt()
        // 创建 ARGB 颜色值
        val color = Color.argb(alphaValue, 0, 0, 0)

        val context = cardView.context
        val width = ivWidgetBg.width
        val height = ivWidgetBg.height
        val radius = context.dip2px(config.cornerRadius ?: 16f)
        val cropTransformation = CropTransformation(width, height)

        val corners = RoundedCornersTransformation(radius, 0)
        val colorFilterTransformation = ColorFilterTransformation(color)

        // The transformations run in list order: crop to the view's size, round the corners, tint
        // with the black filter, then blur when one is requested.
        val mutableListOf = mutableListOf<Transformation<Bitmap>>(
            cropTransformation,
            corners,
            colorFilterTransformation
        )
        if (coverBlur != 0) {
            // Any non-zero blur value is used as the radius, and a negative value becomes 1; zero
            // adds no blur step.
            val radius1 = if (coverBlur > 0) coverBlur else 1
            mutableListOf.add(BlurTransformation(radius1))
        }

        val multiTransformation = MultiTransformation(mutableListOf)

        // Glide.with(cardView) ties the load to that view, and the fade_in animation plays when
        // the processed image is set.
        Glide.with(cardView)
            .load(coverUrl)
            .apply(
                RequestOptions()
                    .transform(multiTransformation)
            )
            .transition(GenericTransitionOptions.with(R.anim.fade_in))
            .into(ivWidgetBg)
    }

    override fun getItemLayoutRes(): Int = R.layout.list_item_widget_single_day
}
