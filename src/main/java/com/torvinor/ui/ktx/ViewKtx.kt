package com.torvinor.ui.ktx

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import android.graphics.Outline

/**
 * View helpers: clicks, visibility, layout, background, keyboard, text, screenshots.
 */

/** Click listener that ignores clicks within delay ms of the last handled one. */
fun View.click(delay: Long = 600L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= delay) {
            last = now
            action(it)
        }
    }
}

/** Long-click listener; the long press is consumed. */
fun View.clickLong(action: (View) -> Unit) = setOnLongClickListener { action(it); true }

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isGone(): Boolean = visibility == View.GONE

fun View.hideAllViews() = gone()

fun View.showAllViews() = visible()

fun hideAllViews(vararg views: View) = views.forEach { it.gone() }

fun showAllViews(vararg views: View) = views.forEach { it.visible() }

fun inVisibleAllViews(vararg views: View) = views.forEach { it.invisible() }

/** Sets the given margins in px; null keeps a margin as it is. Needs margin layout params. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(left ?: lp.leftMargin, top ?: lp.topMargin, right ?: lp.rightMargin, bottom ?: lp.bottomMargin)
    layoutParams = lp
}

/** Sets the layout height of view in px. */
fun setHeight(view: View, height: Int) {
    val lp = view.layoutParams ?: return
    lp.height = height
    view.layoutParams = lp
}

/**
 * Sets compound drawables from drawable ids (null: none). width, when given, is the width in px
 * of each drawable (height scaled to match); drawablePadding is the gap to the text in px.
 */
fun TextView.setDrawables(
    @DrawableRes start: Int? = null,
    @DrawableRes top: Int? = null,
    @DrawableRes end: Int? = null,
    @DrawableRes bottom: Int? = null,
    width: Int? = null,
    drawablePadding: Int? = null
) {
    fun load(res: Int?) = res?.let { ContextCompat.getDrawable(context, it) }?.apply {
        val w = width ?: intrinsicWidth
        val h = if (width == null || intrinsicWidth <= 0) intrinsicHeight else intrinsicHeight * w / intrinsicWidth
        setBounds(0, 0, w, h)
    }
    setCompoundDrawablesRelative(load(start), load(top), load(end), load(bottom))
    drawablePadding?.let { compoundDrawablePadding = it }
}

/** Background of a view: color (null keeps the current background) and corner radius in px. */
class ViewBgOption {
    var color: Int? = null
    var radius: Int = 0
}

/**
 * Rounded colour background. Without a colour the current background is kept and the view is
 * clipped to the rounded outline.
 */
fun View.bg(option: ViewBgOption) {
    val radius = option.radius.toFloat()
    val color = option.color
    if (color != null) {
        background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius
        }
    } else if (radius > 0) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
    }
}

fun View.bg(block: ViewBgOption.() -> Unit) = bg(ViewBgOption().apply(block))

private fun Context.imm() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun View.hideKeyBoard() {
    context.imm().hideSoftInputFromWindow(windowToken, 0)
}

fun Activity.hideKeyBoard() = (currentFocus ?: window.decorView).hideKeyBoard()

fun Activity.hideKeyBoard(view: View) = view.hideKeyBoard()

/** Focuses this field and opens the keyboard for it. */
fun EditText.showKeyBoard() {
    requestFocus()
    post { context.imm().showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) }
}

/** Text as a String. */
fun TextView.getContent(): String = text?.toString() ?: ""

@get:JvmName("contentProperty")
val TextView.content: String get() = getContent()

fun EditText.clearContent() = setText("")

/** Puts the cursor after the last character. */
fun EditText.setSelectionEnd() = setSelection(text?.length ?: 0)

/** Runs block with the text when the IME action imeAction is pressed (the action is consumed). */
fun EditText.addEditorActionListener(imeAction: Int, block: (String) -> Unit) =
    setOnEditorActionListener { _, actionId, _ ->
        (actionId == imeAction).also { if (it) block(getContent()) }
    }

/**
 * Keeps the text at most inputMaxLength characters (-1: no limit); callback runs when input was
 * cut.
 */
fun EditText.addTextLengthLimit(inputMaxLength: Int, callback: (() -> Unit)?) {
    if (inputMaxLength < 0) return
    filters = filters + android.text.InputFilter { source, start, end, dest, dstart, dend ->
        val keep = inputMaxLength - (dest.length - (dend - dstart))
        when {
            keep >= end - start -> null
            else -> {
                callback?.invoke()
                if (keep <= 0) "" else source.subSequence(start, start + keep)
            }
        }
    }
}

/** No over-scroll glow; content may scroll into the padding. */
fun NestedScrollView.init(): NestedScrollView = apply {
    overScrollMode = View.OVER_SCROLL_NEVER
    clipToPadding = false
}

/**
 * Bitmap of this view as drawn in window (PixelCopy from Android 8, else drawn in software),
 * handed to callback on the main thread.
 */
fun View.screenShot(window: Window, callback: (Bitmap) -> Unit) {
    fun drawn() = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        .also { draw(Canvas(it)) }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && width > 0 && height > 0) {
        val xy = IntArray(2).also { getLocationInWindow(it) }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            PixelCopy.request(window, Rect(xy[0], xy[1], xy[0] + width, xy[1] + height), bitmap, { result ->
                callback(if (result == PixelCopy.SUCCESS) bitmap else drawn())
            }, Handler(Looper.getMainLooper()))
            return
        } catch (e: IllegalArgumentException) {
        }
    }
    callback(drawn())
}
