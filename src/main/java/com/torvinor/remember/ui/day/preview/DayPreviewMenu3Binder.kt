/*
 * Shows the date-range icon on the given ImageView and wires a click that opens a popup menu
 * anchored to that icon for the current day entity. Repeat taps are ignored for 600 ms after each
 * open.
 */
package com.torvinor.remember.ui.day.preview

import android.widget.ImageView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 3️⃣
internal class DayPreviewMenu3Binder(
    private val dayDTO: DayDTO,
    private val ay: DayPreviewAy,
) {

    operator fun invoke(menuIcon3: ImageView) {
        menuIcon3.setImageDrawable(
            ay.getMenuDrawable(
                dayDTO, ay, R.drawable.ic_date_range_white_24, R.attr.drawableDateRange
            )
        )
        // The listener captures this flag, so each bound view has its own. A tap checks it, shows
        // the popup, sets it, then clears it after the delay.
        var isSingleClick = false
        menuIcon3.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                ay.showPopupMenu(menuIcon3, ay.vm.dayVO.entity)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
    }
}
