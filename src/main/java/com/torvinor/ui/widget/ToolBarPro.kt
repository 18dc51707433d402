package com.torvinor.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getStatusBarHeight

/**
 * Title bar built in code: an optional status-bar spacer, then one row with the navigation icon,
 * the title (weight 1) and the menus menuText1, menuIcon3, menuIcon2, menuIcon1 (rightmost), then a
 * divider. Each builder shows its part, runs the block on it and returns this bar. Sizes and
 * colours come from [GlobalConfig] when the bar is created.
 */
class ToolBarPro @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** App-wide defaults, set once at start-up (px and colour ints). */
    object GlobalConfig {
        var toolbarPaddingLeft = 0
        var toolbarPaddingRight = 0
        var toolbarHeight = 0
        var toolbarBgColor = Color.TRANSPARENT
        var centerTitleColor = Color.BLACK
        var centerTitleSize = 18f
        var dividerSize = 0
        var dividerColor = 0x1F000000
    }

    private val statusView = View(context)
    private val navigationIcon = icon()
    private val centerTitle = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(GlobalConfig.centerTitleColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, GlobalConfig.centerTitleSize)
    }
    private val menuText1 = TextView(context).apply { gravity = Gravity.CENTER; visibility = GONE }
    private val menuIcon3 = icon()
    private val menuIcon2 = icon()
    private val menuIcon1 = icon()
    private val divider = View(context).apply {
        setBackgroundColor(GlobalConfig.dividerColor)
        visibility = if (GlobalConfig.dividerSize > 0) VISIBLE else GONE
    }

    /** Shows a spacer as tall as the status bar above the bar. */
    var showStatusView: Boolean = false
        set(value) {
            field = value
            statusView.visibility = if (value) VISIBLE else GONE
        }

    init {
        orientation = VERTICAL
        if (background == null) setBackgroundColor(GlobalConfig.toolbarBgColor)
        statusView.visibility = GONE
        addView(statusView, LayoutParams(LayoutParams.MATCH_PARENT, context.getStatusBarHeight()))
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(GlobalConfig.toolbarPaddingLeft, 0, GlobalConfig.toolbarPaddingRight, 0)
            addView(navigationIcon)
            addView(centerTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            listOf(menuText1, menuIcon3, menuIcon2, menuIcon1).forEach { addView(it) }
        }
        val height = GlobalConfig.toolbarHeight.takeIf { it > 0 } ?: context.dip2px(52f)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, height))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, GlobalConfig.dividerSize))
    }

    private fun icon() = ImageView(context).apply {
        val p = context.dip2px(8f)
        setPadding(p, p, p, p)
        visibility = GONE
    }

    @JvmName("showStatusView")
    fun setShowStatusView(show: Boolean) {
        showStatusView = show
    }

    /** Ties the bar to its screen: the navigation icon goes back unless it has its own listener. */
    fun with(activity: Activity): ToolBarPro = apply {
        if (!navigationIcon.hasOnClickListeners()) navigationIcon.setOnClickListener { activity.onBackPressed() }
    }

    fun navigationIcon(block: ImageView.() -> Unit): ToolBarPro = show(navigationIcon, block)

    fun centerTitle(block: TextView.() -> Unit): ToolBarPro = show(centerTitle, block)

    fun menuText1(block: TextView.() -> Unit): ToolBarPro = show(menuText1, block)

    fun menuIcon1(block: ImageView.() -> Unit): ToolBarPro = show(menuIcon1, block)

    fun menuIcon2(block: ImageView.() -> Unit): ToolBarPro = show(menuIcon2, block)

    fun menuIcon3(block: ImageView.() -> Unit): ToolBarPro = show(menuIcon3, block)

    /** Runs block on the divider under the bar (which is shown first). */
    fun divider(block: View.() -> Unit): ToolBarPro = show(divider, block)

    private fun <T : View> show(view: T, block: T.() -> Unit): ToolBarPro = apply {
        view.visibility = VISIBLE
        view.block()
    }
}
