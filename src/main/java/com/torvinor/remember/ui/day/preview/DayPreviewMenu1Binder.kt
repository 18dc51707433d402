/*
 * Shows the share icon on the given ImageView and wires a click that shares the view model's
 * current day entity. Repeat taps are ignored for 600 ms after each share.
 */
package com.torvinor.remember.ui.day.preview

import android.widget.ImageView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 1️⃣ 分享按钮
internal class DayPreviewMenu1Binder(
    private val dayDTO: DayDTO,
    private val ay: DayPreviewAy,
) {

    operator fun invoke(menuIcon1: ImageView) {
        menuIcon1.setImageDrawable(
            ay.getMenuDrawable(
                dayDTO, ay, R.drawable.ic_share_white_24dp, R.attr.drawableShare
            )
        )
        // The listener captures this flag, so each bound view has its own. A tap checks it on the
        // main dispatcher, shares, sets it, then clears it after the delay.
        var isSingleClick = false
        menuIcon1.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                ay.doShare(ay.vm.dayVO.entity)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
    }
}
