/*
 * Shows the overflow icon with a drawable chosen by the preview screen for this day. A click shows
 * the preview's popup menu for the day, and further clicks are ignored for 600 ms.
 */
package com.torvinor.remember.ui.day.preview

import android.widget.ImageView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MenuIconSetup(
    private val dayDTO: DayDTO,
    private val dayPreviewAy: DayPreviewAy
) : (ImageView) -> Unit {
    override fun invoke(menuIcon1: ImageView) {
        menuIcon1.setImageDrawable(
            dayPreviewAy.getMenuDrawable(
                dayDTO,
                dayPreviewAy,
                R.drawable.ic_more_vert_white_24dp,
                R.attr.drawableMoreVert
            )
        )
        // The listener captures this flag, so all click coroutines for this icon share it, while
        // each invoke gets its own.
        var isSingleClick = false
        menuIcon1.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                dayPreviewAy.showPopupMenu(menuIcon1, dayDTO)
                isSingleClick = true
                // The flag stays set while this delay suspends, so clicks within 600 ms of opening
                // the menu are dropped.
                delay(600L)
                isSingleClick = false
            }
        }
    }
}
