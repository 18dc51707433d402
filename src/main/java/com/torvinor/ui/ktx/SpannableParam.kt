package com.torvinor.ui.ktx

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.MetricAffectingSpan
import android.view.View
import android.widget.TextView

/**
 * One styled piece of text for [setSpannableString]: colour, size, typeface, an image in place of
 * the text, or a click action.
 */
class SpannableParam(val text: String = "") {
    var textColor: Int? = null
    private var textSize = 0
    private var dip = false
    private var typeface: Typeface? = null
    private var image: Drawable? = null
    internal var click: ((View) -> Unit)? = null

    /** Text size: dp when dip is true, else px. */
    fun setTextSize(size: Int, dip: Boolean): SpannableParam = apply {
        textSize = size
        this.dip = dip
    }

    fun setTextColor(color: Int): SpannableParam = apply { textColor = color }

    fun setTypeFace(typeface: Typeface?): SpannableParam = apply { this.typeface = typeface }

    /** Text style (Typeface.BOLD, ITALIC...) as a default-family typeface. */
    fun setTextStyle(style: Int): SpannableParam = apply { typeface = Typeface.defaultFromStyle(style) }

    /** Shows drawable instead of the text (at its bounds, or its intrinsic size). */
    fun setImage(drawable: Drawable): SpannableParam = apply { image = drawable }

    fun setClick(click: (View) -> Unit): SpannableParam = apply { this.click = click }

    internal fun spans(): List<Any> = listOfNotNull(
        click?.let { MyClickSpan(textColor, false, it) } ?: textColor?.let { ForegroundColorSpan(it) },
        textSize.takeIf { it > 0 }?.let { AbsoluteSizeSpan(it, dip) },
        typeface?.let { TypefaceSpanCompat(it) },
        image?.let { d ->
            if (d.bounds.isEmpty) d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
            ImageSpan(d)
        }
    )

    private class TypefaceSpanCompat(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(tp: TextPaint) {
            tp.typeface = typeface
        }

        override fun updateMeasureState(tp: TextPaint) {
            tp.typeface = typeface
        }
    }
}

/** Shows the pieces one after another; clickable pieces make the text links. */
fun TextView.setSpannableString(vararg args: SpannableParam) {
    val builder = SpannableStringBuilder()
    args.forEach { param ->
        val start = builder.length
        val spans = param.spans()
        builder.append(if (param.text.isEmpty() && spans.any { it is ImageSpan }) "\uFFFC" else param.text)
        spans.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
    if (args.any { it.click != null }) {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
    text = builder
}
