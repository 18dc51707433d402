/*
 * Shows the back icon with a drawable chosen by the preview screen for this day. A click forwards
 * to the preview's onBackPressed, and further clicks are ignored for 600 ms.
 */
package com.torvinor.remember.ui.day.preview

import android.widget.ImageView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NavigationIconSetup(
    private val dayDTO: DayDTO,
    private val dayPreviewAy: DayPreviewAy
) : (ImageView) -> Unit {
    override fun invoke(navigationIcon: ImageView) {
        navigationIcon.setImageDrawable(
            dayPreviewAy.getMenuDrawable(
                dayDTO,
                dayPreviewAy,
                R.drawable.ic_nav_white,
                R.attr.drawableNavBack
            )
        )

        // Shared by every click coroutine launched for this icon, and reset for each invoke call.
        var isSingleClick = false
        navigationIcon.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                dayPreviewAy.onBackPressed()
                isSingleClick = true
                // A click 200 ms after the first returns at the check, and one 650 ms after it
                // triggers back handling again.
                delay(600L)
                isSingleClick = false
            }
        }
    }
}
