/*
 * Builds a vertical LinearLayoutCompat whose only child is a full-size FrameLayout with the id
 * single_fragment_container, which is the slot fragment transactions target.
 */
package com.torvinor.metro.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.metro.R

class BaseFragmentUI @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayoutCompat(context, attrs,defStyle) {

    init {
        orientation = VERTICAL
        FrameLayout(context)
                .apply {
                    // -1 is MATCH_PARENT for both width and height.
                    layoutParams = LayoutParams(-1,-1)
                    id = R.id.single_fragment_container
                    this@BaseFragmentUI.addView(this)
                }
    }
}
