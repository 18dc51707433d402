/*
 * Binds day entries to simple cards in a RecyclerView, showing the title with status icons, the
 * remaining-time text, a bookmark flag, a background taken from the cover or a colour, and a gray
 * filter for entries that match death-day text. Each holder subscribes to the event bus only while
 * attached to the window. A per-second countdown event runs the holder's callback, which asks for
 * a payload refresh only when the item uses the DAY_HOR_MIN_SEC format. In this class the payload
 * refresh re-binds just the click listener and the remaining-time text. The private card
 * extensions at the end set the title, remaining-time and bookmark styles together, so they match
 * the chosen background.
 */
package com.torvinor.remember.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.UserCenter
import com.torvinor.center.event.BusEvent
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.setGray
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getNumberTypeFace
import com.torvinor.remember.ktx.isDeathDayStr
import com.torvinor.remember.ktx.isLightColorV2
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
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
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.visible
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DayListSimpleAr(
    mContext: Context,
    fromMain: Boolean = false
) : DayBaseAr(mContext, fromMain) {

    /**
     * Adds 8dp of bottom padding to the header after the base adapter has handled it.
     */
    override fun headerViewChange(holder: BaseRecyclerViewHolder) {
        super.headerViewChange(holder)
        holder.itemView.setPadding(
            0,
            0,
            0,
            mContext.dip2px(8f)
        )
    }

    /**
     * The callback receives the item with its tags, the bound position and the root view. Both the
     * full bind and the payload bind call it.
     */
    override var onItemWithViewClick: ((DayVO, Int, View) -> Unit)? = null

    private val numberTypeFace: Typeface = getNumberTypeFace()

    override fun getItemLayoutRes(): Int = R.layout.list_item_day_simple
    override fun getViewHolder(itemView: View): BaseRecyclerViewHolder {
        return MyViewHolder(itemView)
    }

    /**
     * Registering on attach and unregistering on detach means only on-screen holders get countdown
     * events. Any exception from the bus is ignored so that attaching and detaching carry on.
     */
    override fun onViewAttachedToWindow(holder: BaseRecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            EventBusPro.register(holder)
        } catch (e: Exception) {
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseRecyclerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            EventBusPro.unregister(holder)
        } catch (e: Exception) {
        }
    }

    /**
     * The holder itself is the bus subscriber. Each full bind replaces its countdownCallBack, so
     * the callback always refers to the most recently bound item.
     */
    class MyViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
        var countDownCallBack: (() -> Unit)? = null

        /**
         * Runs on the main thread. Only COUNT_DOWN_SECOND events act, and they do nothing while no
         * callback has been set.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiveEvent(event: BusEvent<Any>) {
            when (event.code) {
                BusEvent.Event.COUNT_DOWN_SECOND.code -> {
                    countDownCallBack?.invoke()
                }
            }
        }
    }

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        val itemWithTag = getItem(position) ?: return
        val item = itemWithTag.entity
        val itemTags = itemWithTag.tags
        holder as MyViewHolder
        val rootView = holder.itemView
        // A click guard is created for each bind: after a click is handled, further clicks are
        // dropped for 600 ms. For example, taps at 0 ms and 300 ms give one callback, and a tap at
        // 700 ms gives a second one. The check and the set both run in a main-scope coroutine, so
        // they stay on the main thread.
        var isSingleClick = false
        rootView.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                onItemWithViewClick?.invoke(itemWithTag, position, rootView)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
        val tvTitle = rootView.findViewById<TextView>(R.id.tvTitle)
        // As a colour int, -1 is opaque white. The icons below are therefore tinted white unless a
        // branch here picks another colour.
        var titleColor = -1
        val colorInt = item.customColorToInt
        // When colour_type is -1 and the custom colour is light, icons become black_alpha70. When
        // there is no home wallpaper or the colour type isn't 0, they take the card text theme
        // colour, but only if the item has no cover.
        val isLight = item.color_type != -1 || colorInt.isLightColorV2()
        if (isLight) {
            if (item.color_type == -1 && colorInt.isLightColorV2()) {
                titleColor = mContext.getColorPro(R.color.black_alpha70)
            } else if (!UserCenter.haveHomeUrl() || item.color_type != 0) {
                // 没有壁纸或不是默认颜色，且没有封面时，应用主题色
                if (item.cover_url.isNullOrBlank()) {
                    titleColor = mContext.resolveColor(R.attr.colorCardPrimaryText)
                }
            }
        }
        // The title is built as a list of spannable pieces: the title text first, then a space and
        // an image span for each active flag.
        val titleStr = ArrayList<SpannableParam>()
        titleStr.add(SpannableParam(item.title))
        if (item.isremind == true) {
            titleStr.add(SpannableParam(" "))
            // The drawable is tinted in place before it is wrapped. If the drawable is null, the
            // icon is skipped but the space before it is still added.
            tvTitle.context.getDrawablePro(R.drawable.ic_reminder_grey_16)?.let {
                titleStr.add(
                    SpannableParam("提醒图标").setImage(it.apply {
                        this.setTint(
                            titleColor
                        )
                    })
                )
            }
        }
        if (item.hide_desktop == true) {
            titleStr.add(SpannableParam(" "))
            tvTitle.context.getDrawablePro(R.drawable.ic_eye_close_grey_16)?.let {
                titleStr.add(
                    SpannableParam("隐藏标签图标").setImage(it.apply {
                        this.setTint(
                            titleColor
                        )
                    })
                )
            }
        }
        // The not-synced icon appears only for a logged-in user, an unsynced entity and an item
        // whose type is 0.
        if (UserCenter.isLogin && !item.sync && itemWithTag.type == 0) {
            titleStr.add(SpannableParam(" "))
            tvTitle.context.getDrawablePro(R.drawable.ic_cloud_off_grey_16)?.let {
                titleStr.add(
                    SpannableParam("尚未同步图标").setImage(it.apply {
                        this.setTint(
                            titleColor
                        )
                    })
                )
            }
        }
        tvTitle.setSpannableString(*titleStr.toTypedArray())
        renderTvLeft(holder, position)
        // The callback keeps this bind's item and position. Each countdown tick launches a payload
        // refresh of that position, and any failure is ignored.
        holder.countDownCallBack = {
            if (item.left_day_format == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code) {
                MainScope().launch {
                    try {
                        refreshItemWithPlayLoad(position)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        val tvBookMark = rootView.findViewById<ImageView>(R.id.tvBookMark)
        if (item.istop == true) {
            tvBookMark.visible()
        } else {
            tvBookMark.gone()
        }

        val mCard = rootView.findViewById<MaterialCardView>(R.id.mCard)
        val type = item.color_type.code2ColorType()
        // With no cover there are three cases: wallpaper mode on the main screen gives a
        // transparent card with white text; an empty custom colour uses the theme colours of the
        // type; otherwise the parsed custom colour is used, with black text when it is light and
        // white text when it is dark.
        if (item.cover_url.isNullOrBlank()) {
            mCard.findViewById<ImageView>(R.id.ivCover).gone()
            mCard.findViewById<ImageView>(R.id.ivCover).setImageDrawable(null)
            // 背景色处理
            if (type == COLORTYPE.DEFAULT && UserCenter.haveHomeUrl() && fromMain) {
                // 当有壁纸时，首页使用的颜色配置
                mCard.setCardBackgroundColor(Color.TRANSPARENT)
                mCard.setStrokeColor(mCard.context.getColorPro(R.color.white_alpha95))
                mCard.setView2White()
            } else if (item.color_custom.isNullOrBlank()) {
                // 使用系统默认配色
                mCard.setCardBackgroundColor(mCard.context.resolveColor(type.attrValue))
                // A DEFAULT-type card gets the divider colour as its stroke; other types use the
                // same colour as the background.
                mCard.setStrokeColor(if (type == COLORTYPE.DEFAULT) mCard.context.getColorPro(R.color.colorDivider) else mCard.context.resolveColor(type.attrValue))
                mCard.setView2PrimaryColor(mContext)
            } else {
                // 自定义颜色
                val colorInt = Color.parseColor(item.color_custom)
                mCard.setCardBackgroundColor(colorInt)
                mCard.setStrokeColor(if (type == COLORTYPE.DEFAULT) mCard.context.getColorPro(R.color.colorDivider) else colorInt)
                if (colorInt.isLightColorV2()) {
                    mCard.setView2Black(mContext)
                } else {
                    mCard.setView2White()
                }
            }
        } else {
            // Cover cards have a transparent background, a divider stroke, the cover image shown
            // and white text, whatever the colour type.
            mCard.setCardBackgroundColor(mContext.getColorPro(R.color.colorTransparent))
            mCard.setStrokeColor(mCard.context.getColorPro(R.color.colorDivider))
            mCard.findViewById<ImageView>(R.id.ivCover).visible()
            mCard.findViewById<ImageView>(R.id.ivCover).renderCover(item)
            mCard.setView2White()
        }
        // This runs after every background branch, so the selected card's stroke always overrides
        // the stroke set above.
        if (selectedDayPosition == position) {
            mCard.setStrokeColor(
                if (UserCenter.haveHomeUrl() && fromMain) {
                    mCard.context.getColorPro(R.color.white_alpha95)
                } else {
                    mCard.context.resolveColor(R.attr.colorSelectedDay)
                }
            )
        }
        val tagStr = itemTags.map {
            it.name
        }
        // The title is lowercased with the app's language locale. The row is grayed when
        // isDeathDayStr holds for that title or for the list of tag names.
        val title = item.title.lowercase(LanguageHelper.getLanguageLocal())
        rootView.setGray(title.isDeathDayStr() || tagStr.isDeathDayStr())
    }

    /**
     * Unlike the full bind, this re-attaches the click listener with a fresh 600 ms guard and
     * refreshes only the remaining-time text.
     */
    override fun itemViewChangeWithPlayLoads(
        holder: BaseRecyclerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.itemViewChangeWithPlayLoads(holder, position, payloads)
        val itemWithTag = getItem(position) ?: return
        holder as MyViewHolder
        var isSingleClick = false
        holder.itemView.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                onItemWithViewClick?.invoke(itemWithTag, position, holder.itemView)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
        renderTvLeft(holder, position)
    }

    /**
     * The text starts from the widget-style remaining value. Period items also get " / " plus the
     * progress percentage formatted with toString(2) and a "%" sign; this part is left out when
     * the progress is null.
     */
    private fun renderTvLeft(holder: MyViewHolder, position: Int) {
        val itemWithTag = getItem(position) ?: return
        holder.itemView.findViewById<TextView>(R.id.tvLeftDays)
            .let { leftDaysTv ->
                val builder = StringBuilder(itemWithTag.getLeftDayMixInWidget())
                if (itemWithTag.isPeriod) {
                    val percent = itemWithTag.getLeftDayProcessInApp()
                    if (percent != null) {
                        builder.append(" / ${percent.toString(2)}%")
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.tvLeftDays).text = builder.toString()
            }
    }

}

// 为 View 设置通用的黑色文本样式
private fun MaterialCardView.setView2Black(adapterContext: Context) {
    // Black style for light custom backgrounds: title and remaining-time text in black_alpha70,
    // plus the grey bookmark icon.
    findViewById<TextView>(R.id.tvTitle).setTextColor(adapterContext.getColorPro(R.color.black_alpha70))
    findViewById<TextView>(R.id.tvLeftDays).setTextColor(adapterContext.getColorPro(R.color.black_alpha70))
    findViewById<ImageView>(R.id.tvBookMark).setImageResource(R.drawable.ic_bookmark_grey_24dp)
}

// 为 View 设置通用的白色文本样式
private fun MaterialCardView.setView2White() {
    // White style for covers, wallpaper mode and dark custom colours: both texts in white, plus
    // the white bookmark icon.
    findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
    findViewById<TextView>(R.id.tvLeftDays).setTextColor(Color.WHITE)
    findViewById<ImageView>(R.id.tvBookMark).setImageResource(R.drawable.ic_bookmark_white_24dp)
}


// 为 View 设置通用的卡片主色文本样式
private fun MaterialCardView.setView2PrimaryColor(adapterContext: Context) {
    // Theme style used when there is no custom colour: both texts use colorCardPrimaryText, and
    // the bookmark uses the drawable resolved from the theme attribute.
    findViewById<TextView>(R.id.tvTitle).setTextColor(
        adapterContext.resolveColor(R.attr.colorCardPrimaryText)
    )
    findViewById<TextView>(R.id.tvLeftDays).setTextColor(
        adapterContext.resolveColor(R.attr.colorCardPrimaryText)
    )
    findViewById<ImageView>(R.id.tvBookMark).setImageDrawable(
        adapterContext.resolveDrawable(
            attrRes = R.attr.drawableBookmark,
        )
    )
}
