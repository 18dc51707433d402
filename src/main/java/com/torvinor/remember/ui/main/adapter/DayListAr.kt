/*
 * Binds each row of a countdown-day list: title with status icons, up to four labels, a
 * remaining-time text in the unit chosen per entry, an optional plan progress bar, and card colors
 * chosen from cover, custom color or theme. A full bind goes through itemViewChange, while a
 * payload bind only refreshes the remaining time and the progress. Each holder is registered on
 * EventBusPro while attached to the window, and a per-second COUNT_DOWN_SECOND event runs the
 * callback stored by the last full bind. That callback asks for a refresh only when the entry's
 * unit includes seconds.
 */
package com.torvinor.remember.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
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
import com.torvinor.remember.ktx.startAnimListItem
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.addReminderTime
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import kotlin.math.abs

/**
 * 倒数日事件列表
 */
class DayListAr(mContext: Context, fromMain: Boolean = false) : DayBaseAr(mContext, fromMain) {

    /**
     * Receives the row's DayVO, the adapter position captured at bind time and the row view; it is
     * reassigned on both full and payload binds.
     */
    override var onItemWithViewClick: ((vo: DayVO, position: Int, itemView: View) -> Unit)? = null
    /**
     * Typeface for the numeric spans; word spans such as units, prefixes and the today text keep
     * the TextView's font.
     */
    private val numberTypeFace = getNumberTypeFace()

    /**
     * Holder that takes bus events while attached; registration happens in onViewAttachedToWindow
     * and ends in onViewDetachedFromWindow.
     */
    class MyViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
        //倒计时秒冲刷新回调
        var countDownCallBack: (() -> Unit)? = null
        // Runs on the main thread, so the callback may touch views; events with any other code are
        // ignored.
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiveEvent(event: BusEvent<Any>) {
            if (event.code == BusEvent.Event.COUNT_DOWN_SECOND.code) {
                // Null until the first full bind; each full bind replaces it, so only the most
                // recently bound item is refreshed.
                countDownCallBack?.invoke()
            }
        }
    }


    /**
     * The full bind; later steps override earlier ones, so the selected-day stroke must stay after
     * the card coloring.
     */
    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        val vo = getItem(position) ?: return
        val dayDTO = vo.entity
        val tags = vo.tags
        (holder as MyViewHolder).apply {
            // The entry animation plays only outside the main screen.
            if (!fromMain) {
                itemView.startAnimListItem()
            }
            //归档
            if (appRepo.getAppConfig().showArchivedDay == true && fromMain && dayDTO.isarchived) {
                itemView.alpha = 0.5f
            } else {
                itemView.alpha = 1f
            }
            // The flag lives in this bind's closure and drops clicks for 600 ms after one is
            // handled; it resets on rebind.
            var mClick1 = false
            itemView.setOnClickListener {
                MainScope().launch {
                    if (mClick1) return@launch
                    onItemWithViewClick?.invoke(vo, position, itemView)
                    mClick1 = true
                    delay(600)
                    mClick1 = false
                }
            }
            this.itemView.findViewById<TextView>(R.id.tvTime).text = vo.getTargetDateStr(true)
            this.itemView.findViewById<TextView>(R.id.tvTitle).apply {
                //标题颜色
                var primaryColor = Color.WHITE
                // Title and icon tint color. Trace: color_type -1 with a light custom color gives
                // black_alpha70; a default color (0) under a home wallpaper on main, or any cover,
                // stays white; other preset types take the theme attribute. color_type -1 with a
                // dark custom color fails the outer test and stays white.
                if (dayDTO.color_type != -1 || dayDTO.customColorToInt.isLightColorV2()) {
                    //自定义颜色为浅色时用深色
                    if (dayDTO.color_type == -1 && dayDTO.customColorToInt.isLightColorV2()) {
                        primaryColor = mContext.getColorPro(R.color.black_alpha70)
                    } else if ((UserCenter.haveHomeUrl() && fromMain && dayDTO.color_type == 0)//有桌面并且是默认颜色
                                || (dayDTO.cover_url.isNullOrBlank() == false)//有封面图
                    ) {
                    } else {
                        primaryColor = mContext.resolveColor(R.attr.colorCardPrimaryText)
                    }
                }

                // The title comes first, then each enabled icon as a space span and an image span
                // tinted with primaryColor; if the drawable is null, only the space is added.
                val spannableList = mutableListOf<SpannableParam>()
                spannableList.add(SpannableParam(dayDTO.title))
                if (dayDTO.isremind == true) {
                    //标题后添加图标
                    spannableList.add(SpannableParam(" "))
                    context.getDrawablePro(R.drawable.ic_reminder_grey_16)?.run {
                        this.setTint(primaryColor)
                        spannableList.add(SpannableParam("提醒图标").setImage(this))
                    }
                }
                //隐藏桌面
                if (dayDTO.hide_desktop == true) {
                    //标题后添加图标
                    spannableList.add(SpannableParam(" "))
                    context.getDrawablePro(R.drawable.ic_eye_close_grey_16)?.run {
                        this.setTint(primaryColor)
                        spannableList.add(SpannableParam("隐藏标签图标").setImage(this))
                    }
                }

                //未同步
                if (UserCenter.isLogin && !dayDTO.sync && vo.type == 0) {
                    //标题后添加图标
                    spannableList.add(SpannableParam(" "))
                    context.getDrawablePro(R.drawable.ic_cloud_off_grey_16)?.run {
                        this.setTint(primaryColor)
                        spannableList.add(SpannableParam("尚未同步图标").setImage(this))
                    }
                }
                // The title's text color is set again later by setView2White/Black/PrimaryColor;
                // the icon tints keep primaryColor.
                setSpannableString(*spannableList.toTypedArray())
            }

            //刷新标签
            this.itemView.findViewById<FlexboxLayout>(R.id.flexboxLayout).apply {
                // Views are reused, so old labels are cleared first or they would pile up.
                removeAllViews()
                val autoLabels = mutableListOf<String>()
                vo.getAutoLabels(this.context).forEach {
                    autoLabels.add(it)
                }
                // The lowercased title is compared with isDeathDayStr below to decide graying.
                val title = dayDTO.title.toLowerCase(LanguageHelper.languageLocal)
                // At most four labels are shown, followed by a count of the rest. Example: six
                // labels show the first four and then "+2".
                if (autoLabels.size > 4) {
                    autoLabels.subList(0, 4).forEach {
                        addView2FlexLayout(dayDTO, this, it)
                    }
                    //多个标签
                    autoLabels.size.minus(4).let {
                        if (it > 0) {
                            addView2FlexLayout(dayDTO, this, "+${it}")
                        }
                    }
                } else {
                    autoLabels.forEach {
                        addView2FlexLayout(dayDTO, this, it)
                    }
                }
                // The extra 16dp bottom margin on the left-days text only applies with more than
                // four labels on a non-plan entry.
                if (autoLabels.size > 4 && !vo.isPeriod) {
                    itemView.findViewById<TextView>(R.id.tvLeftDays).setMargins(0, 0, mContext.dip2px(16F), mContext.dip2px(16F))
                } else {
                    itemView.findViewById<TextView>(R.id.tvLeftDays).setMargins(0, 0, mContext.dip2px(16F), 0)
                }

                // The whole row is grayed when the title or any auto label matches isDeathDayStr,
                // and is set back otherwise.
                itemView.setGray(
                    (
                            title.isDeathDayStr()
                                    ||
                                    //标签--铭记
                                    autoLabels.isDeathDayStr()
                            ) //特殊日期置灰
                )
            }
            //倒计时
            renderTvLeft(this, position)
            //计划进度条
            renderPeriodProgress(this, position)
            //每秒刷新回调
            countDownCallBack = {
                //倒数到此时所属单位是 秒，则联动进行刷新
                if (dayDTO.left_day_format == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code) {
                    // refreshItemWithPlayLoad is called with the position captured at bind time;
                    // any exception it throws is discarded.
                    MainScope().launch {
                        try {
                            refreshItemWithPlayLoad(position)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            //置顶书签
            this.itemView.findViewById<ImageView>(R.id.tvBookMark).apply {
                // The bookmark shows only for pinned entries; its image is picked later by the
                // setView2 helpers.
                if (dayDTO.istop == true) {
                    visible()
                } else {
                    gone()
                }

            }

            //卡片
            this.itemView.findViewById<MaterialCardView>(R.id.mCard).apply {
                // Four styling cases: no cover with a wallpaper and default color on main; no
                // cover and no custom color; no cover with a custom color; and a cover image.
                val dayColorType = dayDTO.color_type.code2ColorType()
                if (dayDTO.cover_url.isNullOrBlank()) {
                    this.findViewById<ImageView>(R.id.ivCover).gone()
                    //无封面则释放内存
                    this.findViewById<ImageView>(R.id.ivCover).setImageDrawable(null)
                    //首页有桌面壁纸且为默认颜色时背景用全透明
                    if ((UserCenter.haveHomeUrl())
                        && fromMain && dayColorType == COLORTYPE.DEFAULT) {
                        // A transparent card with a near-white stroke lets the wallpaper show
                        // through, so all text turns white.
                        setCardBackgroundColor(Color.TRANSPARENT)
                        setStrokeColor(context.getColorPro(R.color.white_alpha95))
                        setView2White()
                    } else {
                        //背景卡片颜色
                        val customColorToInt = dayDTO.color_custom
                        // Without a custom color the background comes from the theme attribute of
                        // the color type. For the default type the stroke is the divider color;
                        // other types use the background color, so the edge blends in.
                        if (customColorToInt.isNullOrBlank()) {
                            val bgColor = this.context.resolveColor(dayColorType.attrValue)
                            setCardBackgroundColor(bgColor)
                            //卡片默认颜色加边框
                            setStrokeColor(
                                if (dayColorType == COLORTYPE.DEFAULT) {
                                    context.getColorPro(R.color.colorDivider)//分割线颜色
                                } else {
                                    bgColor
                                }
                            )
                            this.setView2PrimaryColor()
                        } else {
                            // Color.parseColor takes #RRGGBB or #AARRGGBB (or a named color) and
                            // throws IllegalArgumentException on other input. The text is then
                            // black on light backgrounds and white on dark ones.
                            val bgColor = Color.parseColor(customColorToInt)
                            setCardBackgroundColor(bgColor)
                            val strokeColor =
                                if (dayColorType == COLORTYPE.DEFAULT) {
                                    context.getColorPro(R.color.colorDivider)//分割线颜色
                                } else {
                                    bgColor
                                }
                            setStrokeColor(strokeColor)  //背景明暗决定文字颜色
                            if (bgColor.isLightColorV2()) {
                                this.setView2Black()
                            } else {
                                this.setView2White()
                            }
                        }
                    }

                } else {
                    // With a cover the card is transparent so the cover image draws the
                    // background; the text is white on top of it.
                    setCardBackgroundColor(mContext.getColorPro(R.color.colorTransparent))
                    setStrokeColor(this.context.getColorPro(R.color.colorDivider))
                    this.findViewById<ImageView>(R.id.ivCover).visible()
                    val ivCover = this.findViewById<ImageView>(R.id.ivCover)
                    ivCover.renderCover(dayDTO)
                    this.setView2White()

                }
                //选中日期
                if (selectedDayPosition == position) {
                    val selectColor2Day =
                        if (UserCenter.haveHomeUrl() && fromMain) {
                            this.context.getColorPro(R.color.white_alpha95)
                        } else {
                            this.context.resolveColor(R.attr.colorSelectedDay)
                        }
                    setStrokeColor(selectColor2Day)
                }
            }
        }
    }

    /**
     * Blank labels add no view; each tag gets 8dp top and right spacing inside the flex layout.
     */
    private fun addView2FlexLayout(dto: DayDTO, root: FlexboxLayout, label: String) {
        if (label.isBlank()) return
        val tipView = mContext.getTagView(dto, label, 0, fromMain)
        root.addView(tipView)
        tipView.setMargins(
            top = root.context.dip2px(8F),
            right = root.context.dip2px(8F)
        )
    }

    /**
     * White text and the white bookmark, used for covers, wallpaper-transparent cards and dark
     * custom colors.
     */
    private fun MaterialCardView.setView2White() {
        this.findViewById<ImageView>(R.id.tvBookMark).setImageResource(R.drawable.ic_bookmark_white_24dp)
        this.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
        this.findViewById<TextView>(R.id.tvTime).setTextColor(Color.WHITE)
        this.findViewById<TextView>(R.id.tvLeftDays).setTextColor(Color.WHITE)
        this.findViewById<TextView>(R.id.tvLeftDays2).setTextColor(Color.WHITE)

    }

    /**
     * Dark text (black_alpha70) and the grey bookmark, used for light custom backgrounds.
     */
    private fun MaterialCardView.setView2Black() {
        this.findViewById<ImageView>(R.id.tvBookMark).setImageResource(R.drawable.ic_bookmark_grey_24dp)
        this.findViewById<TextView>(R.id.tvTitle).setTextColor(mContext.getColorPro(R.color.black_alpha70))
        this.findViewById<TextView>(R.id.tvTime).setTextColor(mContext.getColorPro(R.color.black_alpha70))
        this.findViewById<TextView>(R.id.tvLeftDays).setTextColor(mContext.getColorPro(R.color.black_alpha70))
        this.findViewById<TextView>(R.id.tvLeftDays2).setTextColor(mContext.getColorPro(R.color.black_alpha70))

    }
    /**
     * Theme-driven text colors and bookmark drawable for preset color types; the time text uses
     * the fixed secondary color.
     */
    private fun MaterialCardView.setView2PrimaryColor() {
        this.findViewById<ImageView>(R.id.tvBookMark).setImageDrawable(mContext.resolveDrawable(R.attr.drawableBookmark))

        this.findViewById<TextView>(R.id.tvTitle).setTextColor(mContext.resolveColor(R.attr.colorCardPrimaryText))
        this.findViewById<TextView>(R.id.tvTime).setTextColor(mContext.getColorPro(R.color.colorSecondaryText))
        this.findViewById<TextView>(R.id.tvLeftDays).setTextColor(mContext.resolveColor(R.attr.colorCardPrimaryText))
        this.findViewById<TextView>(R.id.tvLeftDays2).setTextColor(mContext.resolveColor(R.attr.colorCardPrimaryText))
    }

    /**
     * Partial bind: title, labels and card colors stay as itemViewChange left them. Only the click
     * handler, the remaining time and the plan progress are redone.
     */
    override fun itemViewChangeWithPlayLoads(holder: BaseRecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        super.itemViewChangeWithPlayLoads(holder, position, payloads)

        val vo = getItem(position) ?: return
        (holder as MyViewHolder).apply {
            var mClick1 = false
            itemView.setOnClickListener {
                MainScope().launch {
                    if (mClick1) return@launch
                    onItemWithViewClick?.invoke(vo, position, itemView)
                    mClick1 = true
                    delay(600)
                    mClick1 = false
                }
            }
            renderTvLeft(this, position)
            //计划进度条
            renderPeriodProgress(this, position)
        }
    }


    //计划日的进度条与进度文字
    private fun renderPeriodProgress(holder: MyViewHolder, position: Int) {
        // Returns without changes when the position has no item.
        val vo = getItem(position) ?: return
        holder.itemView.apply {
            //计划
            if (!vo.isPeriod) {
                // For non-plan entries both the progress row and the second left-days line are
                // hidden, since reused views may have shown them.
                findViewById<LinearLayout>(R.id.linPeriod).gone()
                findViewById<TextView>(R.id.tvLeftDays2).gone()
            } else {
                findViewById<TextView>(R.id.tvLeftDays2).visible()
                val leftDayProcess = vo.getLeftDayProcessInApp()
                // A null progress means the plan shows only the remaining text without a bar.
                if (leftDayProcess == null) { //计划进度条

                    findViewById<LinearLayout>(R.id.linPeriod).gone()
                    findViewById<TextView>(R.id.tvLeftDays2).text = vo.getLeftDay2LeftInApp()
                } else {
                    findViewById<LinearLayout>(R.id.linPeriod).visible()
                    //进度条进度
                    var process = leftDayProcess
                    //进度条最小5%
                    if (process < 5.0) {
                        process = 5.0
                    }
                    //最大100%
                    if (process > 100.0) {
                        process = 100.0
                    }
                    // toInt truncates, so 57.8 shows 57 on the bar, while the text keeps two
                    // decimals.
                    findViewById<ProgressBar>(R.id.pbPeriod).progress = process.toInt()

                    findViewById<TextView>(R.id.tvLeftDays2).text = "${vo.getLeftDay2LeftInApp()} / ${process.toString(2)}%"
                }

            }
        }
    }

    /**
     * Appends an optional leading space, the number sized by textSize in the number typeface, a
     * space, then the unit string.
     */
    private fun addSpannableParam(
        spannableList: MutableList<SpannableParam>,
        itemView: View, time: Long, textSize: Int, @StringRes unitRes: Int, needSpace: Boolean = false, timeAddZeroIfSingle: Boolean = false
    ) {
        if (needSpace) {
            spannableList.add(SpannableParam(" "))
        }
        // Zero-padding applies only to values below 10 when asked. Example: 7 gives "07", while 12
        // stays "12".
        val timeStr = if (timeAddZeroIfSingle && time < 10) "0$time" else time.toString()
        val param = SpannableParam(timeStr)
        param.setTextSize(textSize, true)
        param.setTypeFace(numberTypeFace)
        spannableList.add(param)
        spannableList.add(SpannableParam(" "))
        val unitStr = itemView.context.getString(unitRes)
        spannableList.add(SpannableParam(unitStr))
    }

    /**
     * 按倒数单位渲染剩余时间文字
     */
    private fun renderTvLeft(holder: MyViewHolder, position: Int) {
        // Returns without changes when the position has no item.
        val itemData = getItem(position) ?: return
        val dayDTO = itemData.entity
        holder.itemView.apply {
            // The base size applies to spans without their own size (prefix and units): 10 in
            // English, 12 in other languages.
            this.findViewById<TextView>(R.id.tvLeftDays).textSize = if (LanguageHelper.isEn()) 10F else 12f
            //两个时间之间的天数，正负
            val timeUntilTargetDate = itemData.calculator.differDays
            val spannableList = mutableListOf<SpannableParam>()

            //天时分秒格式
            if (dayDTO.left_day_format == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code) {
                val hmsDuration = itemData.getDifferDaysHorMinSec()
                // A clone of calculator.endDate is given to addReminderTime, and the result is
                // used as the target for the prefix.
                val now = dayDTO.addReminderTime(itemData.calculator.endDate.cloneV2())
                val qianhou = context.getDifferDayPrefix(Calendar.getInstance(), now, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                //增加天、时、分、秒+数字
                val day = hmsDuration.day
                val hor = hmsDuration.hor
                val min = hmsDuration.min
                val sec = hmsDuration.sec

                // The font shrinks as more units appear. A shown larger unit forces every smaller
                // one to show, and seconds always show. Example: 0 d 3 h 0 m 5 s counts hours and
                // minutes, so 3 items give size 24 and "03 h 00 m 05 s".
                var size = 48
                //加几项数字
                var plusCount = 0
                if (day > 0) {
                    plusCount += 1
                }
                if (hor > 0 || day > 0) {
                    plusCount += 1
                }
                if (min > 0 || hor > 0 || day > 0) {
                    plusCount += 1
                }
                size = when (plusCount + 1) {//秒单独算一项
                    1 -> 48
                    2 -> 40
                    3 -> 24
                    4 -> 20
                    5 -> 20
                    else -> 20
                }
                //天
                if (day > 0) {
                    addSpannableParam(spannableList, this, day, size, unitRes = CalendarHelper.getDayUnitRes(day))
                }
                //时
                if (hor > 0 || day > 0) {
                    // Hours, minutes and seconds are zero-padded; days are not. Each one gets a
                    // leading space only if a larger unit came before it.
                    addSpannableParam(spannableList, this, hor, size, R.string.module_num_format_hour_singular, day > 0, timeAddZeroIfSingle = true)
                }
                //分
                if (min > 0 || hor > 0 || day > 0) {
                    addSpannableParam(spannableList, this, min, size, R.string.module_num_format_minute_singular, hor > 0 || day > 0, timeAddZeroIfSingle = true)
                }
                //秒
                addSpannableParam(spannableList, this, sec, size, R.string.module_num_format_second_singular, day > 0 || hor > 0 || min > 0, timeAddZeroIfSingle = true)
            }
            //天
            else if (dayDTO.left_day_format == LEFT_DAY_UNIT.DAY.code || timeUntilTargetDate == 0L && !itemData.isPeriod) {
                val time = itemData.diff4D
                val qianhou = context.getDifferDayPrefix(time, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }

                // The today text is chosen from diff4D being 0 on a non-plan; otherwise the
                // absolute count is shown, and the sign is carried only by the prefix.
                val newStr = if (time == 0L && !itemData.isPeriod) context.getString(R.string.today) else abs(time).toString()
                val param = SpannableParam(newStr)
                param.setTextSize(48, true)
                if (time != 0L) {
                    param.setTypeFace(numberTypeFace)
                }
                spannableList.add(param)
                spannableList.add(SpannableParam(" "))
                // The unit resource is looked up with the signed diff4D value.
                val daStr = context.getString(CalendarHelper.getDayUnitRes(time))
                spannableList.add(SpannableParam(daStr))
            }
            //周
            else if (dayDTO.left_day_format == LEFT_DAY_UNIT.WEEK.code) {
                val time = itemData.diff4D
                val qianhou = context.getDifferDayPrefix(time, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                // Whole weeks only; the rest is dropped. Example: 20 days shows 2 weeks.
                val wk = abs(time).div(7)
                addSpannableParam(spannableList, this, wk, 48, CalendarHelper.getWeekUnitRes(wk))
            }
            //周天
            else if (dayDTO.left_day_format == LEFT_DAY_UNIT.WEEK_DAY.code) {
                val time = itemData.diff4D
                val qianhou = context.getDifferDayPrefix(time, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                // Both parts are always shown, even when zero. Example: 20 days gives 2 weeks 6
                // days, and 3 days gives 0 weeks 3 days.
                val abs = abs(time)
                val weeks = abs.div(7)
                //周
                addSpannableParam(spannableList, this, weeks, 48, CalendarHelper.getWeekUnitRes(weeks))
                //天
                val days = abs % 7
                addSpannableParam(spannableList, this, days, 48, CalendarHelper.getDayUnitRes(days), true)
            } else if (dayDTO.left_day_format == LEFT_DAY_UNIT.MONTH.code) {  //月
                val qianhou = context.getDifferDayPrefix(timeUntilTargetDate, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                // The month count is taken with component4 of diff4YMD.
                val month = itemData.diff4YMD.component4()

                addSpannableParam(spannableList, this, month, 48, CalendarHelper.getMonthUnitRes(month))
            } else if (dayDTO.left_day_format == LEFT_DAY_UNIT.YEAR_MONTH.code) {  //年月
                val qianhou = context.getDifferDayPrefix(timeUntilTargetDate, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                val (year, month) = itemData.diff4YMD

                // Years show only when nonzero, but months always show. Size is 48 when exactly
                // one is nonzero, otherwise 40, including when both are zero.
                var plusCount = 0
                if (year > 0) plusCount += 1
                if (month > 0) plusCount += 1

                val size = when (plusCount) {
                    1 -> 48
                    2 -> 40
                    else -> 40
                }
                if (year > 0) {
                    addSpannableParam(spannableList, this, year, size, CalendarHelper.getYearUnitRes(year))
                }
                addSpannableParam(spannableList, this, month, size, CalendarHelper.getMonthUnitRes(month), needSpace = year > 0)
            } else if (dayDTO.left_day_format == LEFT_DAY_UNIT.YEAR.code) {  //年
                val qianhou = context.getDifferDayPrefix(timeUntilTargetDate, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                val year = itemData.diff4YMD.component1()
                addSpannableParam(spannableList, this, year, 48, CalendarHelper.getYearUnitRes(year))
            } else if (dayDTO.left_day_format == LEFT_DAY_UNIT.MONTH_WEEK_DAY.code) {  //月 周 天
                // Shadows the outer value with diff4D, so the prefix and split use it here instead
                // of differDays.
                val timeUntilTargetDate = itemData.diff4D
                val qianhou = context.getDifferDayPrefix(timeUntilTargetDate, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                val daySum = abs(timeUntilTargetDate)

                // Fixed 30-day months. Example: 75 days gives 2 months, 15 left gives 2 weeks, and
                // 1 day is left; with three parts the size is 24.
                val month = daySum.div(30)//月
                //周
                val weeks = (daySum % 30).div(7)
                //天
                val days = daySum % 30 % 7

                var plusCount = 0
                if (month > 0) plusCount += 1
                if (weeks > 0) plusCount += 1
                if (days > 0) plusCount += 1

                val size = when (plusCount) {
                    1 -> 48
                    2 -> 40
                    else -> 24
                }
                if (month > 0) {

                    addSpannableParam(spannableList, this, month, size, CalendarHelper.getMonthUnitRes(month))
                }
                if (weeks > 0) {
                    addSpannableParam(spannableList, this, weeks, size, CalendarHelper.getWeekUnitRes(weeks), needSpace = month > 0)
                }
                // Days show when nonzero, or when month and weeks are both zero, so a zero
                // difference still prints 0 days. Example: 35 gives 1 month 5 days at size 40.
                if (month in 0..0 && weeks == 0L || days > 0) {
                    addSpannableParam(spannableList, this, days, size, CalendarHelper.getDayUnitRes(days), needSpace = month > 0 || weeks > 0)
                }
            } else if (dayDTO.left_day_format == LEFT_DAY_UNIT.YEAR_MONTH_DAY.code) {  //年月日
                val qianhou = context.getDifferDayPrefix(timeUntilTargetDate, itemData.isPeriod)
                if (qianhou.isNotBlank()) {
                    spannableList.add(SpannableParam("$qianhou "))
                }
                // Calendar-based years, months and days from diff4YMD, sized by how many are
                // nonzero.
                val (year, month, days) = itemData.diff4YMD

                var plusCount = 0
                if (year > 0) plusCount += 1
                if (month > 0) plusCount += 1
                if (days > 0) plusCount += 1

                val size = when (plusCount) {
                    1 -> 48
                    2 -> 40
                    else -> 24
                }
                if (year > 0) {
                    //年
                    addSpannableParam(spannableList, this, year, size, CalendarHelper.getYearUnitRes(year))
                }
                if (month > 0) {
                    //月
                    addSpannableParam(spannableList, this, month, size, CalendarHelper.getMonthUnitRes(month), needSpace = year > 0)
                }
                // As above, days also show when year and month are both zero, so some unit always
                // appears.
                if (year == 0L && month == 0L || days > 0) {
                    //天
                    addSpannableParam(spannableList, this, days, size, CalendarHelper.getDayUnitRes(days), needSpace = year > 0 || month > 0)
                }
            }
            val tvMessage = findViewById<TextView>(R.id.tvLeftDays)
            // Replaces the whole left-days text each render; an unmatched format code leaves it
            // empty apart from nothing added.
            tvMessage.setSpannableString(*spannableList.toTypedArray())
        }
    }

    override fun getViewHolder(itemView: View): BaseRecyclerViewHolder {
        // The binders cast to MyViewHolder, so this must keep returning that type.
        return MyViewHolder(itemView)
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.list_item_day
    }

    override fun onViewAttachedToWindow(holder: BaseRecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            // Only attached holders receive the per-second event; any exception from registering
            // is discarded.
            EventBusPro.register(holder)
        } catch (e: Exception) {
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseRecyclerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            // Unregisters when scrolled off so detached holders stop refreshing; any exception is
            // discarded.
            EventBusPro.unregister(holder)
        } catch (e: Exception) {
        }
    }


    //region ============数据库操作====================
    private val appRepo: LocalAppRepository by lazy {
        // Created on first use, which is the archived check at the start of each full bind.
        RepositoryFactory.local().appRepository()
    }
    //endregion
}
