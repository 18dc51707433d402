/*
 * Builds the list footer row: a small progress spinner followed by grey 14sp loading text,
 * centered, with 8dp bottom padding. The foot_progressbar and foot_text ids let
 * BaseRecyclerWithFooterAdapter find and update both children.
 */
package com.torvinor.center.views.recyclerview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.center.R
import com.torvinor.ui.ktx.dip2px

class ListFooterUI @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle){
    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(0, 0, 0, context.dip2px(8f))
        gravity = Gravity.CENTER
        addView(ProgressBar(context, null, android.R.attr.progressBarStyleSmall).apply {
            id = R.id.foot_progressbar
            // The 15dp right padding separates the spinner from the text beside it.
            setPadding(0, 0, context.dip2px(15f), 0)
        })
        addView(TextView(context).apply {
            id = R.id.foot_text
            setTextSize(14f)
            setTextColor(Color.rgb(0x99, 0x99, 0x99))
            setText(R.string.list_loading)
        })
    }
}
