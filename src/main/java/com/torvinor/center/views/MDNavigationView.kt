/*
 * A horizontal navigation row with an icon, a single-line label that ends in an ellipsis, and an
 * optional VIP badge, plus a ripple foreground on API 23 and up. The init block reads the
 * MDNavigationView attributes into properties and locals, builds the child views, then applies the
 * initial selected look through checkStatus. After that, setSelected drives checkStatus.
 * checkStatus re-applies defaultIcon and switches the tint, text color and background between the
 * selected and unselected looks.
 */
package com.torvinor.center.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.center.R
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getDrawablePro
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.visible

class MDNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * for base -------------------------------------------------------------------------------------------------------
     * @param text
     */
    var text: String = ""
        set(value) {
            field = value
            tvKey?.text = value
        }

    private var ivKey: ImageView? = null
    private var tvKey: TextView? = null
    private var ivVIp: ImageView? = null

    /**
     * The badge view exists only if vipShow was true while init ran; otherwise ivVIp stays null
     * and later assignments only update the field.
     */
    var vipShow: Boolean = false
        set(value) {
            field = value
            if (value) {
                ivVIp?.visible()
            } else {
                ivVIp?.gone()
            }
        }

    // Setter-call form of vipShow, for callers written that way.
    @JvmName("setVipShowFun") fun setVipShow(show: Boolean) { vipShow = show }
    /**
     * Only checkStatus applies this to the icon, so a new value shows after the next setSelected
     * call.
     */
    var defaultIcon: Drawable? = null

    init {
        var text = ""
        var isSelect: Boolean = false
        this.context.obtainStyledAttributes(attrs, R.styleable.MDNavigationView, defStyle, 0).apply {
            text = getString(R.styleable.MDNavigationView_nv_text) ?: ""
            defaultIcon = getDrawable(R.styleable.MDNavigationView_nv_icon)
            isSelect = getBoolean(R.styleable.MDNavigationView_nv_selected, false)
            // Runs the vipShow setter before ivVIp exists, so it only records the flag that is
            // checked below.
            vipShow = getBoolean(R.styleable.MDNavigationView_nv_vip, false)
        }.recycle()
        this.text = text

        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        setPadding(
            dip2px(context, 16f),
            0,
            dip2px(context, 16f),
            0
        )
        // View.foreground on a non-FrameLayout is only available from API 23, so older devices get
        // no ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.foreground = getDrawablePro(context, R.drawable.ripple_select_tag)
        }

        //icon
        ivKey = ImageView(this.context).apply {
            layoutParams = LayoutParams(-2, -2)
            setMargins(0, 0, dip2px(context, 16f), 0)
        }
        addView(ivKey)

        //text
        tvKey = TextView(this.context).apply {
            // -2 width and -1 height: the label wraps its text horizontally and fills the row
            // height, so CENTER_VERTICAL lines it up with the icon.
            layoutParams = LayoutParams(-2, -1)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Resolves to the local attribute string, which shadows the TextView's own text
            // property.
            setText(text)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(context.getColorPro(if (isInEditMode) R.color.colorPrimaryText else R.color.colorPrimaryText))
            setTextSize(14F)
        }
        addView(tvKey)

        //vip
        if (vipShow) {
            ivVIp = ImageView(this.context).apply {
                layoutParams = LayoutParams(-2, -2)
                setMargins(dip2px(context, 8f), 0, 0, 0)
                setImageResource(R.drawable.ic_vip_num)
            }
            addView(ivVIp)
        }

        // Applies the selected look from the attribute directly; the view's own selected flag is
        // not set here.
        this.checkStatus(isSelect)
    }

    /**
     * for logic ------------------------------------------------------------------------------------------------------
     * @param isSelctc
     */
    override fun setSelected(isSelctc: Boolean) {
        // Updates the framework selected state first, then restyles the children to match.
        super.setSelected(isSelctc)
        this.checkStatus(isSelctc)
    }

    private fun checkStatus(isSelect: Boolean) {
        when (isSelect) {
            true -> {
                ivKey?.setImageDrawable(defaultIcon)
                when {
                    // The layout preview gets a black icon tint instead of resolving the theme
                    // attribute, and the text color is left unchanged there.
                    isInEditMode -> {
                        ivKey?.setColorFilter(context.getColorPro(R.color.black))
                    }
                    else -> {
                        // One theme color tints both icon and label so they match on the selected
                        // background.
                        val color = context.resolveColor(R.attr.colorSurface)
                        ivKey?.setColorFilter(color)
                        tvKey?.setTextColor(color)
                    }
                }
                setBackgroundResource(R.drawable.ic_select_tag_bg)
            }
            false -> {
                ivKey?.setImageDrawable(defaultIcon)
                ivKey?.setColorFilter(context.getColorPro(R.color.colorIconLight))
                tvKey?.setTextColor(context.getColorPro(R.color.colorPrimaryText))
                // Clearing the background leaves only the ripple foreground, where the device
                // supports it.
                background = null
            }
        }
    }

}
