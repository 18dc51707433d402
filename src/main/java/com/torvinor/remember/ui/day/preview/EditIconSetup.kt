/*
 * Shows the edit icon with a drawable chosen by the preview screen for this day. A click opens
 * "/day/modify" with the current day and the preview's update request code, and repeat clicks are
 * ignored for 600 ms.
 */
package com.torvinor.remember.ui.day.preview

import android.widget.ImageView
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import java.io.Serializable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class EditIconSetup(
    private val dayDTO: DayDTO,
    private val dayPreviewAy: DayPreviewAy
) : (ImageView) -> Unit {
    override fun invoke(menuIcon2: ImageView) {
        menuIcon2.setImageDrawable(
            dayPreviewAy.getMenuDrawable(
                dayDTO,
                dayPreviewAy,
                R.drawable.ic_edit_white,
                R.attr.drawableEdit
            )
        )
        // The listener captures this local flag, so every coroutine started by clicks on this one
        // icon shares it. Each invoke call creates a fresh flag.
        var isSingleClick = false
        menuIcon2.setOnClickListener {
            // MainScope runs on the main dispatcher, so the check below and the set after go() run
            // without another click's coroutine running in between.
            MainScope().launch {
                if (isSingleClick) return@launch
                Metro.with(menuIcon2)
                    .path("/day/modify")
                    .put("day", dayPreviewAy.vm.dayVO as Serializable)
                    .overridePendingTransition(
                        R.anim.slide_in_from_bottom,
                        R.anim.noting
                    )
                    .go(dayPreviewAy.REQUEST_CODE_TO_UPDATE)
                isSingleClick = true
                // A click 300 ms after the last navigation finds the flag still true and returns
                // at the check. A click 700 ms after it opens the screen again.
                delay(600L)
                isSingleClick = false
            }
        }
    }
}
