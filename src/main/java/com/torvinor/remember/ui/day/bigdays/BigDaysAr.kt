/*
 * Shows countdown days where each item pairs an anniversary count with a DayVO. itemViewChange
 * builds the title from that count and from whether the target year is the current year. It fills
 * the date, then renderTvLeft builds the day-count text and renderColor styles the card. When a
 * cover url is present, renderColor hands off to renderCover, which darkens and optionally blurs
 * the image through Glide and switches the text to white. Without a cover, the card takes its
 * colours from color_type.
 */
package com.torvinor.remember.ui.day.bigdays

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.remember.ktx.getDifferDayPrefix
import com.torvinor.remember.ktx.getNumberTypeFace
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.getYear
import com.torvinor.remember.ktx.startAnimListItem
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.utcString2Date
import com.torvinor.ui.ktx.visible
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import java.util.Calendar
import kotlin.math.abs

/**
 * 倒计时相关的重大日子 列表
 */
class BigDaysAr(mContext: Context) : BaseRecyclerWithFooterAdapter<Any, Pair<Int, DayVO>>(mContext) {

    /**
     * The number typeface is loaded once per adapter and reused for every row's day count.
     */
    private val numberTypeFace = getNumberTypeFace()

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // A null item leaves the row unbound. The first pair value is the anniversary count, and 0
        // selects the plain this-year or that-year title.
        val (anniversary, dayVO) = getItem(position) ?: return
        val entity = dayVO.entity
        val itemView = holder.itemView
        itemView.startAnimListItem()

        //年份是否是今年，用于标题的展示
        val targetCal = Calendar.getInstance().also {
            // target_time is parsed from a UTC string, and only its year is compared with the
            // current one.
            it.time = utcString2Date(entity.target_time)
        }
        val targetYear = targetCal.getYear()
        val thisCal = Calendar.getInstance()
        val currentYear = thisCal.getYear()

        // Example: count 0 with a target in the current year shows the this-year string. Count 3
        // in another year shows only the formatted anniversary string. Count 3 in the current year
        // shows the anniversary string followed by the this-year string.
        when (anniversary) {
            0 -> {
                if (currentYear == targetYear) {
                    itemView.findViewById<TextView>(R.id.tvTitle).text =
                        itemView.context.getString(R.string.module_big_days_this_year)
                } else {
                    itemView.findViewById<TextView>(R.id.tvTitle).text =
                        itemView.context.getString(R.string.module_big_days_that_year)
                }
            }
            else -> {
                val anniversaryStr =
                    itemView.context.getString(R.string.module_day_anniversary_format, anniversary)
                if (currentYear == targetYear) {
                    itemView.findViewById<TextView>(R.id.tvTitle).text =
                        "$anniversaryStr ${itemView.context.getString(R.string.module_big_days_this_year)}"
                } else {
                    itemView.findViewById<TextView>(R.id.tvTitle).text = anniversaryStr
                }
            }
        }

        itemView.findViewById<TextView>(R.id.tvTime).text = dayVO.getTargetDateStr()

        renderTvLeft(holder, dayVO)

        renderColor(itemView, entity)
    }

    /**
     * 根据颜色配置给相关textView赋值
     */
    private fun renderColor(itemView: View, item: DayDTO) {
        val view = itemView.findViewById<MaterialCardView>(R.id.mCard)
        val colortype = item.color_type.code2ColorType()
        // With no cover, the cover view is hidden and its drawable cleared, so a recycled row
        // cannot keep an earlier image. The card is then filled with the colour type's attribute
        // colour.
        if (item.cover_url.isNullOrBlank()) {
            view.findViewById<ImageView>(R.id.ivCover).gone()
            view.findViewById<ImageView>(R.id.ivCover).setImageDrawable(null)
            view.setCardBackgroundColor(view.context.resolveColor(colortype.attrValue))
            // DEFAULT gets the divider colour as its stroke, while every other type uses a stroke
            // that matches its fill.
            view.setStrokeColor(
                if (colortype == COLORTYPE.DEFAULT) view.context.getColorPro(
                    R.color.colorDivider
                ) else view.context.resolveColor(colortype.attrValue)
            )
            view.findViewById<TextView>(R.id.tvTitle)
                .setTextColor(mContext.resolveColor(R.attr.colorCardPrimaryText))
            view.findViewById<TextView>(R.id.tvTime)
                .setTextColor(mContext.getColorPro(R.color.colorSecondaryText))
            view.findViewById<TextView>(R.id.tvLeftDays)
                .setTextColor(mContext.resolveColor(R.attr.colorCardPrimaryText))
        } else {
            // A transparent card lets the cover image show through, and the white text sits over
            // the darkened image.
            view.setCardBackgroundColor(mContext.getColorPro(R.color.colorTransparent))
            view.setStrokeColor(view.context.getColorPro(R.color.colorDivider))
            view.findViewById<ImageView>(R.id.ivCover).visible()
            val ivCover = view.findViewById<ImageView>(R.id.ivCover)
            renderCover(ivCover, item)
            view.findViewById<TextView>(R.id.tvTitle)
                .setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.tvTime)
                .setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.tvLeftDays)
                .setTextColor(Color.WHITE)
        }
    }

    private fun renderTvLeft(holder: BaseRecyclerViewHolder, itemVO: DayVO) {
        val entity = itemVO.entity
        val tvLeft = holder.itemView.findViewById<TextView>(R.id.tvLeftDays)
        // English text gets a smaller base size than other languages.
        tvLeft.textSize = if (LanguageHelper.isEn()) 10f else 12f
        val differDays = itemVO.calculator.differDays
        val parms = mutableListOf<SpannableParam>()
        // The prefix depends on differDays and on whether end_time is set. A blank prefix is
        // dropped together with its trailing space.
        val preStr =
            (tvLeft.context.getDifferDayPrefix(
                differDays,
                !entity.end_time.isNullOrBlank()
            ))
        if (preStr.isNotBlank()) {
            parms.add(SpannableParam("$preStr "))
        }
        // Zero days shows the today string with the default typeface. Otherwise the absolute value
        // is shown, so -12 displays as 12 and direction is carried only by the prefix and unit.
        val absStr = (if (differDays == 0L) {
            tvLeft.context.getString(R.string.today)
        } else {
            abs(differDays).toString()
        })
        parms.add(
            SpannableParam(absStr)
                .also {
                    it.setTextSize(48, true)
                    if (differDays != 0L) {
                        it.setTypeFace(numberTypeFace)
                    }
                }
        )
        parms.add(SpannableParam(" "))
        // The unit string resource is chosen by CalendarHelper from the same differDays value.
        val unitRes = CalendarHelper.getDayUnitRes(differDays)
        parms.add(SpannableParam(tvLeft.context.getString(unitRes)))
        // The spans are applied in this order: prefix, large number, space, unit.
        tvLeft.setSpannableString(*parms.toTypedArray())
    }

    /**
     * 渲染封面
     * @param imageView 封面imagview
     * @param day 数据item
     */
    protected fun renderCover(imageView: ImageView, day: DayDTO) {
        val cover = day.cover_url ?: return
        // coverSetting is read as comma-separated brightness and blur values. Both fields must
        // parse as Int, otherwise toInt throws.
        val setting = day.coverSetting.split(",")
        val brightness = setting[0].toInt() //亮度
        val blur = setting[1].toInt() //模糊度
        // The overlay alpha is brightness as a percentage of 255. For example, brightness 40 gives
        // (0.4 × 255).toInt() = 102, a black overlay with alpha 102. Blur 0 adds no blur, a
        // positive value is used as the blur radius, and a negative value becomes 1.
        val transformations: MutableList<Transformation<Bitmap>> = ArrayList()

        //添加遮罩度
        transformations.add(
            ColorFilterTransformation(
                Color.argb(
                    (brightness / 100.0f * 255).toInt(), 0, 0, 0
                )
            )
        )
        //仅当配置模糊数值不为零时，才添加模糊
        if (blur != 0) {
            //模糊数值小于0时，设置一个统一的模糊度
            transformations.add(BlurTransformation(if (blur > 0) blur else 1))
        }
        // The transformations run in list order, so the colour filter is applied before the blur.
        val multi = MultiTransformation(transformations)
        // The image loads from mContext with a fade_in transition straight into the given view.
        Glide.with(mContext).load(cover).apply(RequestOptions().transform(multi))
            .transition(GenericTransitionOptions.with(R.anim.fade_in)).into(imageView)
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.list_item_big_days
    }

}
