/*
 * Renders day entries as grid cards for a RecyclerView adapter built on DayBaseAr. A full bind
 * builds the title with its status icons, the label chips, bookmark, greyscale and card colours,
 * then fills the remaining-time text and the period progress. A payload bind only re-attaches the
 * click handler and reruns those last two renderers. Each holder keeps a countdown callback that a
 * per-second bus event fires; for the hour-minute-second format it asks for a payload refresh of
 * its position. Holders join the event bus on attach and leave it on detach, so ticks reach only
 * attached holders.
 */
package com.torvinor.remember.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.UserCenter
import com.torvinor.center.event.BusEvent
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.setGray
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.remember.ktx.cloneV2
import com.torvinor.remember.ktx.getAutoLabels
import com.torvinor.remember.ktx.getDifferDayPrefix
import com.torvinor.remember.ktx.getDifferDaysHorMinSec
import com.torvinor.remember.ktx.getLeftDay2LeftInApp
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getNumberTypeFace
import com.torvinor.remember.ktx.getTagView
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.isDeathDayStr
import com.torvinor.remember.ktx.isLightColorV2
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.addReminderTime
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getDrawablePro
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.visible
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Grid variant of the day adapter; fromMain marks cards shown on the main screen, which changes
 * colours when the user has a home image.
 */
class DayGridAr(
    mContext: Context,
    fromMain: Boolean = false
) : DayBaseAr(mContext, fromMain) {

    /**
     * Number font applied to every numeric span built by renderTvLeft and addSpannableParam.
     */
    private val numberTypeFace = getNumberTypeFace()

    /**
     * Set by the host; invoked with the item, its adapter position and the card's root view.
     */
    override var onItemWithViewClick: ((DayVO, Int, View) -> Unit)? = null
    override fun headerViewChange(holder: BaseRecyclerViewHolder) {
        super.headerViewChange(holder)
        // Adds 16dp of bottom padding under the header row, keeping the padding the base class set
        // on the other sides at zero.
        holder.itemView.setPadding(0,0,0,mContext.dip2px(16f))
    }
    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // With no item at this position nothing is bound, and the views keep whatever they last
        // showed.
        val item = getItem(position) ?: return
        val dayDTO = item.entity
        val tags = item.tags

        holder as MyViewHolder
        holder.itemView.apply {
            // Per-bind debounce flag. Each click runs on the main scope; while the flag is true
            // further clicks are dropped, and it clears 600 ms after the handled click. Example:
            // taps at 0 ms and 300 ms fire once, and a tap at 700 ms fires again.
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    onItemWithViewClick?.invoke(item, position, this@apply)
                    isSingleClick = true
                    delay(600L)
                    isSingleClick = false
                }
            }
            val tvTime = findViewById<TextView>(R.id.tvTime) as TextView
            // Each space in the date string becomes a line break, so a two-part string shows on
            // two lines.
            tvTime.text = item.getTargetDateStr().replace(" ", "\n")

            val tvTitle = (findViewById<TextView>(R.id.tvTitle)) as TextView
            // Custom colour as an int, used below only for the lightness test.
            val defaultDayColor = dayDTO.customColorToInt
            // Icon tint for the title line; -1 is opaque white as an ARGB int. Dark grey only when
            // the colour type is -1 and the custom colour is light. With another colour type,
            // white on the main screen when a home image is set and the type is 0 or when there
            // is a cover, else the
            // card's primary text colour. Type -1 with a dark colour gives white.
            val mColor = if (dayDTO.color_type != -1 || defaultDayColor.isLightColorV2()) {
                if (dayDTO.color_type == -1 && defaultDayColor.isLightColorV2()) {
                    mContext.getColorPro(R.color.black_alpha70)
                } else {
                    if (UserCenter.haveHomeUrl() && fromMain && dayDTO.color_type == 0) {
                        -1
                    } else {
                        if (dayDTO.cover_url.isNullOrBlank()) {
                            mContext.resolveColor(R.attr.colorCardPrimaryText)
                        } else {
                            -1
                        }

                    }

                }

            } else {
                -1
            }
            // Title spans in order: the title, then each status icon preceded by a space, all
            // icons tinted with mColor.
            val params = mutableListOf<SpannableParam>()
            params.add(SpannableParam(dayDTO.title))
            if (dayDTO.isremind == true) {
                params.add(SpannableParam(" "))
                val icon = tvTitle.context.getDrawablePro(R.drawable.ic_reminder_grey_16)
                if (icon != null) {
                    icon.setTint(mColor)
                    // The text only carries the image span; the drawable is what the user sees.
                    params.add(SpannableParam("提醒图标").setImage(icon))

                }

            }
            if (dayDTO.hide_desktop == true) {
                params.add(SpannableParam(" "))
                val icon = tvTitle.context.getDrawablePro(R.drawable.ic_eye_close_grey_16)
                if (icon != null) {
                    icon.setTint(mColor)
                    params.add(SpannableParam("隐藏标签图标").setImage(icon))

                }

            }
            // The not-synced icon needs all three: a logged-in user, an entity with sync false,
            // and item type 0.
            if (UserCenter.isLogin() && !dayDTO.sync) {
                if (item.type == 0) {
                    params.add(SpannableParam(" "))
                    val icon = tvTitle.context.getDrawablePro(R.drawable.ic_cloud_off_grey_16)
                    if (icon != null) {
                        icon.setTint(mColor)
                        params.add(SpannableParam("尚未同步图标").setImage(icon))

                    }

                }

            }
            tvTitle.setSpannableString(*params.toTypedArray())
            // Both renderers look up the item again by position and only touch the left-days
            // views.
            renderTvLeft(holder, position)
            renderPeriodProgress(holder, position)
            // Replaced on every full bind, so the callback always uses this bind's position and
            // format. The format test guards the launch, so other formats do nothing on a tick.
            // Any exception from the refresh is swallowed.
            holder.countDownCallBack = {
                if (dayDTO.left_day_format==LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code)
                MainScope().launch {
                    try {
                        refreshItemWithPlayLoad(position)
                    } catch (e: Exception) {
                    }

                }

            }

            val flexboxLayout = (findViewById<FlexboxLayout>(R.id.flexboxLayout)) as FlexboxLayout
            // Recycled holders still hold the previous item's chips, so the layout is cleared
            // before new ones are added.
            flexboxLayout.removeAllViews()
            val labels1 = item.getAutoLabels(flexboxLayout.context)
            // Copies the auto labels into a mutable list.
            val labels: MutableList<String> = arrayListOf()
            labels1.forEach {
                labels.add(it)
            }

            // Blank labels are skipped; each chip is built by getTagView and given zero top and
            // right margins.
            fun addView2FlexLayout(s: String) {
                if (s.isBlank()) return
                val tagView = mContext.getTagView(dayDTO, s, 0, fromMain) as View
                flexboxLayout.addView(tagView)
                tagView.setMargins(top = flexboxLayout.context.dip2px(0f), right = flexboxLayout.context.dip2px(0f))

            }

            // Title lowercased with the app's language locale, used only for the death-day check
            // below.
            val targetStr = dayDTO.title.lowercase(LanguageHelper.languageLocal)
            // At most three chips plus a count of the rest. Example: five labels show the first
            // three, then a "+2" chip; three or fewer labels all show.
            if (labels.size > 3) {
                labels.subList(0, 3).forEach {
                    addView2FlexLayout(it)
                }
                val differ = labels.size - 3
                if (differ > 0) {
                    addView2FlexLayout("+$differ")
                }
            } else {
                labels.forEach {
                    addView2FlexLayout(it)
                }

            }
            // The whole card is greyed when either the lowercased title or the label list counts
            // as a death day.
            this@apply.setGray(
                targetStr.isDeathDayStr() ||
                        labels.isDeathDayStr()
            )
            val bookMark = findViewById<ImageView>(R.id.tvBookMark)
            // istop is nullable, so null hides the bookmark just as false does.
            if (dayDTO.istop == true) {

                bookMark.visible()
            } else {

                bookMark.gone()
            }
            val cardView = findViewById<MaterialCardView>(R.id.mCard)
            val colorType = dayDTO.color_type.code2ColorType()

            // Without a cover the image view is hidden and its drawable cleared, so a recycled
            // card does not keep the previous item's cover.
            if (dayDTO.cover_url.isNullOrBlank()) {
                cardView.findViewById<ImageView>(R.id.ivCover).apply {
                    gone()
                    this.setImageDrawable(null)
                }
                // On the main screen with a home image, a default-coloured card becomes
                // transparent with a near-white stroke and white text.
                if (UserCenter.haveHomeUrl() && fromMain && colorType == COLORTYPE.DEFAULT) {
                    cardView.setCardBackgroundColor(Color.TRANSPARENT)
                    cardView.setStrokeColor(cardView.context.getColorPro(R.color.white_alpha95))
                    cardView.setView2White()
                } else {
                    // With no custom colour the background comes from the colour type's theme
                    // attribute. The default type gets a divider stroke; any other type gets a
                    // stroke matching its fill.
                    if (dayDTO.color_custom.isNullOrBlank()) {
                        cardView.setCardBackgroundColor(cardView.context.resolveColor(colorType.attrValue))
                        if (colorType == COLORTYPE.DEFAULT) {
                            cardView.setStrokeColor(cardView.context.getColorPro(R.color.colorDivider))
                        } else {
                            cardView.setStrokeColor(cardView.context.resolveColor(colorType.attrValue))
                        }
                        cardView.setView2PrimaryColor(this@DayGridAr)
                    } else {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse.
                        val color = Color.parseColor(dayDTO.color_custom)
                        cardView.setCardBackgroundColor(color)
                        if (colorType == COLORTYPE.DEFAULT) {
                            cardView.setStrokeColor(cardView.context.getColorPro(R.color.colorDivider))
                        } else {
                            cardView.setStrokeColor(color)
                        }

                        // Light custom fills get dark text and a grey bookmark; dark fills get
                        // white text.
                        if (color.isLightColorV2()) {
                            cardView.setView2Black(this@DayGridAr)
                        } else {
                            cardView.setView2White()
                        }

                    }
                }

            } else {
                // With a cover the card is transparent with a divider stroke, the cover image is
                // shown and loaded by renderCover, and text turns white to sit over the image.
                cardView.setCardBackgroundColor(mContext.getColorPro(R.color.colorTransparent))
                cardView.setStrokeColor(cardView.context.getColorPro(R.color.colorDivider))
                cardView.findViewById<ImageView>(R.id.ivCover).visible()
                val ivCover = cardView.findViewById<ImageView>(R.id.ivCover)
                ivCover.renderCover(dayDTO)
                cardView.setView2White()

            }
            // Runs after every colour branch, so for the selected card this stroke wins over any
            // stroke set above: near-white on a main screen with a home image, otherwise the
            // theme's selected-day colour.
            if (selectedDayPosition == position) {
                if (UserCenter.haveHomeUrl() && fromMain) {
                    cardView.setStrokeColor(cardView.context.getColorPro(R.color.white_alpha95))

                } else {
                    cardView.setStrokeColor(cardView.context.resolveColor(R.attr.colorSelectedDay))

                }


            }

        }

    }

    /**
     * Makes the title, date and both left-day texts white and switches the bookmark to its white
     * drawable.
     */
    private fun MaterialCardView.setView2White() {
        findViewById<TextView>(R.id.tvTitle)
            .setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tvTime)
            .setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tvLeftDays)
            .setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tvLeftDays2)
            .setTextColor(Color.WHITE)

        findViewById<ImageView>(R.id.tvBookMark)
            .setImageResource(R.drawable.ic_bookmark_white_24dp)
    }

    /**
     * Dark variant for light custom fills: the same four texts get the 70% black colour and the
     * bookmark uses its grey drawable.
     */
    private fun MaterialCardView.setView2Black(ar: DayGridAr) {
        findViewById<TextView>(R.id.tvTitle)
            .setTextColor(ar.mContext.getColorPro(R.color.black_alpha70))
        findViewById<TextView>(R.id.tvTime)
            .setTextColor(ar.mContext.getColorPro(R.color.black_alpha70))
        findViewById<TextView>(R.id.tvLeftDays)
            .setTextColor(ar.mContext.getColorPro(R.color.black_alpha70))
        findViewById<TextView>(R.id.tvLeftDays2)
            .setTextColor(ar.mContext.getColorPro(R.color.black_alpha70))

        findViewById<ImageView>(R.id.tvBookMark)
            .setImageResource(R.drawable.ic_bookmark_grey_24dp)
    }

    /**
     * Theme variant: the date uses the secondary text colour, the other three texts use the card's
     * primary text attribute, and the bookmark drawable comes from a theme attribute.
     */
    private fun MaterialCardView.setView2PrimaryColor(ar: DayGridAr) {
        findViewById<TextView>(R.id.tvTitle)
            .setTextColor(ar.mContext.resolveColor(R.attr.colorCardPrimaryText))
        findViewById<TextView>(R.id.tvTime)
            .setTextColor(ar.mContext.getColorPro(R.color.colorSecondaryText))
        findViewById<TextView>(R.id.tvLeftDays)
            .setTextColor(ar.mContext.resolveColor(R.attr.colorCardPrimaryText))
        findViewById<TextView>(R.id.tvLeftDays2)
            .setTextColor(ar.mContext.resolveColor(R.attr.colorCardPrimaryText))
        findViewById<ImageView>(R.id.tvBookMark)
            .setImageDrawable(ar.mContext.resolveDrawable(R.attr.drawableBookmark))
    }

    /**
     * Partial rebind for the per-second countdown: after the base call it refreshes only the click
     * handler and the two left-day views. Title, chips and card colours are left as they were.
     */
    override fun itemViewChangeWithPlayLoads(
        holder: BaseRecyclerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.itemViewChangeWithPlayLoads(holder, position, payloads)
        val item = getItem(position) ?: return
        holder as MyViewHolder
        holder.itemView.apply {
            // Re-created so the listener captures the item and position of this bind.
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    onItemWithViewClick?.invoke(item, position, this@apply)
                    isSingleClick = true
                    delay(600L)
                    isSingleClick = false
                }

            }
            renderTvLeft(holder, position)
            renderPeriodProgress(holder, position)
        }
    }

    /**
     * Shows the second left-day line only for periodic items. With no progress value it shows just
     * the remaining text; otherwise it appends the progress clamped to 5–100 and formatted with
     * toString(2). Example: 2.3 becomes 5 and 130 becomes 100.
     */
    private fun renderPeriodProgress(holder: MyViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.itemView.apply {
            if (item.isPeriod.not()) {
                findViewById<TextView>(R.id.tvLeftDays2).gone()
            } else {
                findViewById<TextView>(R.id.tvLeftDays2).visible()
                val leftDayProcessInApp = item.getLeftDayProcessInApp()
                if (leftDayProcessInApp == null) {
                    findViewById<TextView>(R.id.tvLeftDays2).text =
                        item.getLeftDay2LeftInApp()
                } else {
                    val processMin =
                        if (leftDayProcessInApp < 5) 5.0 else leftDayProcessInApp
                    val process = if (processMin > 100.0) 100.0 else processMin

                    findViewById<TextView>(R.id.tvLeftDays2).text =
                        item.getLeftDay2LeftInApp() + " / " + process.toString(2) + "%"

                }

            }

        }

    }

    /**
     * Fills the main left-day text from the item's left_day_format. Each branch first adds the
     * optional prefix and a space, then number and unit spans. The number size shrinks as more
     * units are shown.
     */
    private fun renderTvLeft(
        holder: MyViewHolder,
        position: Int
    ) {
        val item = getItem(position) ?: return
        val tvLeftDays =
            (holder.itemView.findViewById<TextView>(R.id.tvLeftDays)) as TextView
        // Whole-day difference from the calculator; it drives the today case and several prefixes.
        val leftEnd = item.calculator.getDifferDays()
        val params = mutableListOf<SpannableParam>()
        val dayDTO = item.entity
        if (dayDTO.left_day_format==LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code) {
            // 时分秒展示
            val mHorMinSec = item.getDifferDaysHorMinSec()
            // Prefix here is measured from now to the calculator's end date after addReminderTime,
            // taken on a cloneV2 of that end date.
            val leftEndHorMintues = dayDTO.addReminderTime(item.calculator.endDate.cloneV2())


            val pre = tvLeftDays.context
                .getDifferDayPrefix(Calendar.getInstance(), leftEndHorMintues, item.isPeriod)
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }

            val day = mHorMinSec.day
            val hor = mHorMinSec.hor
            val min = mHorMinSec.min
            val sec = mHorMinSec.sec
            // 显示的单位越多，字号越小
            var mSize = if (day > 0L) {
                2
            } else {
                1
            }
            if (hor > 0 || day > 0) {
                mSize++
            }
            if (min > 0 || hor > 0 || day > 0) {
                mSize++
            }
            val textSize = when (mSize) {
                1 -> {
                    48
                }
                2 -> {
                    40
                }
                3 -> {
                    24
                }
                else -> {
                    20
                }
            }

            // Once a larger unit is shown, every smaller unit is shown too, even at zero, and gets
            // a leading space. Seconds always show.
            if (day > 0) {
                params.addSpannableParam(tvLeftDays,textSize, day, CalendarHelper.getDayUnitRes(day), )
            }
            if (hor > 0 || day > 0) {
                params.addSpannableParam(tvLeftDays,textSize, hor, R.string.module_num_format_hour_singular, day>0)
            }
            if (min > 0 || hor > 0 || day > 0) {
                params.addSpannableParam(tvLeftDays,textSize, min, R.string.module_num_format_minute_singular,  hor > 0 || day > 0)

            }
            params.addSpannableParam(tvLeftDays,textSize, sec, R.string.module_num_format_second_singular,day > 0 ||hor > 0 || min > 0)

        } else if (dayDTO.left_day_format==LEFT_DAY_UNIT.DAY.code || (leftEnd == 0L && !item.isPeriod)) {
            // Reached for the DAY format, or for any other format except the countdown one when
            // the whole-day difference is zero and the item is not periodic. The prefix depends on
            // whether end_time is set.
            val localDiffDay = item.diff4D
            val pre = tvLeftDays.context
                .getDifferDayPrefix(localDiffDay, dayDTO.end_time.isNullOrBlank().not())
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            // A zero difference on a non-periodic item shows the "today" string without the number
            // font. Otherwise the absolute value is shown, so -3 and 3 both show "3", and the unit
            // is chosen from the signed value.
            val series = if (localDiffDay == 0L && !item.isPeriod) {
                tvLeftDays.context.getString(R.string.today)
            } else {
                Math.abs(localDiffDay).toString()
            }
            val spannableParam1 = SpannableParam(series)
            spannableParam1.setTextSize(48, true)
            if (localDiffDay != 0L) {
                spannableParam1.setTypeFace(numberTypeFace)
            }
            params.add(spannableParam1)
            params.add(SpannableParam(" "))
            val dayUnitRes = CalendarHelper.getDayUnitRes(localDiffDay)
            params.add(SpannableParam(tvLeftDays.context.getString(dayUnitRes)))

        } else if(dayDTO.left_day_format==LEFT_DAY_UNIT.YEAR.code){
            // Year format: the prefix depends on whether end_time is set, and the year count comes
            // from diff4YMD.year at size 48.
            val pre = tvLeftDays.context
                .getDifferDayPrefix(leftEnd, dayDTO.end_time.isNullOrBlank().not())
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            val mYear = item.diff4YMD.year
            params.addSpannableParam(tvLeftDays,48, mYear, CalendarHelper.getYearUnitRes(mYear), )
        }else if(dayDTO.left_day_format==LEFT_DAY_UNIT.MONTH.code){
            val pre = tvLeftDays.context
                .getDifferDayPrefix(leftEnd, item.isPeriod)
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            // The fourth destructured component of diff4YMD is shown as the month count.
            val mMonth = item.diff4YMD.component4()
            params.addSpannableParam(tvLeftDays,48, mMonth, CalendarHelper.getMonthUnitRes(mMonth), )
        }else if(dayDTO.left_day_format==LEFT_DAY_UNIT.WEEK.code){
            // Whole weeks, truncated. Example: 20 days shows 2 weeks.
            val localDiffDay = item.diff4D
            val series = Math.abs(localDiffDay)
            val pre = tvLeftDays.context
                .getDifferDayPrefix(localDiffDay, dayDTO.end_time.isNullOrBlank().not())
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            val mWeek = series/7
            params.addSpannableParam(tvLeftDays,48, mWeek, CalendarHelper.getWeekUnitRes(mWeek))
        }else if(dayDTO.left_day_format==LEFT_DAY_UNIT.WEEK_DAY.code){
            // Weeks and the leftover days are both always shown. Example: 20 days gives 2 weeks
            // and 6 days; 3 days gives 0 weeks and 3 days.
            val localDiffDay = item.diff4D
            val series = Math.abs(localDiffDay)
            val pre = tvLeftDays.context
                .getDifferDayPrefix(localDiffDay, item.isPeriod)
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            val mWeek = series/7
            params.addSpannableParam(tvLeftDays,48, mWeek, CalendarHelper.getWeekUnitRes(mWeek),)

            val mDay = series%7
            params.addSpannableParam(tvLeftDays,48, mDay, CalendarHelper.getDayUnitRes(mDay), hasPre = true)
        }else if(dayDTO.left_day_format==LEFT_DAY_UNIT.MONTH_WEEK_DAY.code){
            val localDiffDay = item.diff4D
            val series = Math.abs(localDiffDay)
            val pre = tvLeftDays.context
                .getDifferDayPrefix(localDiffDay, item.isPeriod)
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            // Months are fixed at 30 days. Example: 75 days gives 2 months, 2 weeks and 1 day.
            val mMonth = series/30
            val mWeek = series%30/7
            val mDay = series%30%7

            var mSize = if (mMonth>0) {
                1
            } else {
                0
            }
            if (mWeek>0) {
                mSize++
            }
            if (mDay>0) {
                mSize++
            }
            // Example: 37 days gives 1 month, 1 week and 0 days, so two units and size 40. A zero
            // difference counts no units and falls to size 24.
            val textSize = when (mSize) {
                1 -> {
                    48
                }
                2 -> {
                    40
                }
                else -> {
                    24
                }
            }
            if (mMonth>0) {
                params.addSpannableParam(tvLeftDays,textSize, mMonth, CalendarHelper.getMonthUnitRes(mMonth), )

            }
            if (mWeek>0) {
                params.addSpannableParam(tvLeftDays,textSize, mWeek, CalendarHelper.getWeekUnitRes(mWeek), hasPre = mMonth>0)

            }
            // Days are skipped when zero unless months and weeks are both zero. This way a zero
            // difference still shows "0" and a day unit.
            if ((mMonth == 0L && mWeek==0L) || mDay>0) {
                params.addSpannableParam(tvLeftDays,textSize, mDay, CalendarHelper.getDayUnitRes(mDay), hasPre = mMonth>0 || mWeek>0)

            }
        }else if(dayDTO.left_day_format==LEFT_DAY_UNIT.YEAR_MONTH.code){
            // Year-month format: the month is always shown, and the year only when positive.
            val pre = tvLeftDays.context
                .getDifferDayPrefix(leftEnd, item.isPeriod)
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            val mResult4YMD = item.diff4YMD
            val mYear = mResult4YMD.year
            val mMonth = mResult4YMD.month
            var mSize = if (mYear>0) {
                1
            } else {
                0
            }
            if (mMonth>0) {
                mSize++
            }
            // Size 48 applies only when exactly one of year and month is non-zero. Two units, or
            // zero years and zero months, give 40.
            val textSize = if (mSize == 1) {
                48
            } else {
                40
            }
            if (mYear>0) {
                params.addSpannableParam(tvLeftDays,textSize, mYear, CalendarHelper.getYearUnitRes(mYear), )

            }
            params.addSpannableParam(tvLeftDays,textSize, mMonth, CalendarHelper.getMonthUnitRes(mMonth), hasPre = mYear>0)

        }else if(dayDTO.left_day_format==LEFT_DAY_UNIT.YEAR_MONTH_DAY.code){
            // Same pattern as the month-week-day branch, but with calendar years, months and days
            // from diff4YMD.
            val pre = tvLeftDays.context
                .getDifferDayPrefix(leftEnd, item.isPeriod)
            if (pre.isNotBlank()) {
                params.add(SpannableParam("$pre "))
            }
            val mResult4YMD = item.diff4YMD
            val mYear = mResult4YMD.year
            val mMonth = mResult4YMD.month
            val mDay = mResult4YMD.day
            var mSize = if (mYear>0) {
                1
            } else {
                0
            }
            if (mMonth>0) {
                mSize++
            }
            if (mDay>0) {
                mSize++
            }
            val textSize = when (mSize) {
                1 -> {
                    48
                }
                2 -> {
                    40
                }
                else -> {
                    24
                }
            }

            if (mYear>0) {
                params.addSpannableParam(tvLeftDays,textSize, mYear, CalendarHelper.getYearUnitRes(mYear), )

            }
            if (mMonth>0) {
                params.addSpannableParam(tvLeftDays,textSize, mMonth, CalendarHelper.getMonthUnitRes(mMonth), hasPre = mYear>0)

            }
            // The day part shows when it is positive or when both year and month are zero, so an
            // empty difference still reads as zero days.
            if ((mYear == 0L && mMonth==0L) || mDay>0) {
                params.addSpannableParam(tvLeftDays,textSize, mDay, CalendarHelper.getDayUnitRes(mDay), hasPre = mYear>0 || mMonth>0)

            }
        }
        // When no branch matched, params is empty here.
        tvLeftDays.setSpannableString(*params.toTypedArray())
    }

    /**
     * Adds an optional leading space, then the number and a space, then the unit string. The
     * number gets textSize and the number font. With needAddZero, values under 10 are padded, so 7
     * becomes "07".
     */
    private fun MutableList<SpannableParam>.addSpannableParam(view: TextView, textSize: Int, leftEnd1: Long, leftEndUnit: Int, hasPre: Boolean = false, needAddZero: Boolean = false) {
        if (hasPre) {
            add(SpannableParam(" "))
        }
        val text = if (needAddZero && leftEnd1 <10) {
            "0$leftEnd1"
        } else {
            leftEnd1.toString()
        }
        val param = SpannableParam(text)
        param.setTextSize(textSize, true)
        param.setTypeFace(numberTypeFace)
        this.add(param)
        this.add(
            SpannableParam(" ")
        )
        this.add(SpannableParam(view.context.getString(leftEndUnit)))

    }


    /**
     * Every holder of this adapter is a MyViewHolder, which the casts in the bind methods rely on.
     */
    override fun getViewHolder(itemView: View): BaseRecyclerViewHolder {
        return MyViewHolder(itemView)
    }

    /**
     * Receives bus events on the main thread while registered. Only COUNT_DOWN_SECOND events run
     * the callback set by the last full bind.
     */
    class MyViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
        var countDownCallBack: (() -> Unit)? = null
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiveEvent(event: BusEvent<Any>) {
            if (event.code==BusEvent.Event.COUNT_DOWN_SECOND.code) {
                countDownCallBack?.invoke()
            }

        }

    }

    /**
     * Registering on attach lets only on-screen holders receive countdown ticks. Any exception
     * from registering is swallowed.
     */
    override fun onViewAttachedToWindow(holder: BaseRecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            EventBusPro.register(holder)
        } catch (e: Exception) {
        }
    }

    /**
     * Unregisters on detach, the counterpart of the attach registration. Exceptions are swallowed
     * here as well.
     */
    override fun onViewDetachedFromWindow(holder: BaseRecyclerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            EventBusPro.unregister(holder)
        } catch (e: Exception) {
        }
    }

    /**
     * Card layout that every item binding above looks its views up in.
     */
    override fun getItemLayoutRes(): Int {
        return R.layout.grid_item_day
    }
}
