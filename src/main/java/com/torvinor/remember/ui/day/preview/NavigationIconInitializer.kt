/*
 * Sets up the preview screen's close icon. It loads the drawable through
 * DayPreviewAy.getMenuDrawable and makes a tap call onBackPressed, ignoring further taps for 600
 * ms.
 */
package com.torvinor.remember.ui.day.preview

import android.widget.ImageView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NavigationIconInitializer(
    private val dayDTO: DayDTO,
    private val dayPreviewAy: DayPreviewAy
) : (ImageView) -> Unit {
    override fun invoke(navigationIcon: ImageView) {
        navigationIcon.setImageDrawable(
            DayPreviewAy.getMenuDrawable(
                dayDTO, dayPreviewAy, R.drawable.ic_close_white_24dp, R.attr.drawableNavClose
            )
        )

        // Local to this invoke call and captured by the click lambda, so each icon set up gets its
        // own flag.
        var isSingleClick = false
        navigationIcon.setOnClickListener {
            MainScope().launch {
                if (isSingleClick)
                    return@launch
                dayPreviewAy.onBackPressed()
                isSingleClick = true
                delay(600L)
                isSingleClick = false
            }
        }
    }
}
