/*
 * Shows the add icon on the given ImageView and wires a click that adds the view model's current
 * day entity to the list. Repeat taps are ignored for 600 ms after each add.
 */
package com.torvinor.remember.ui.day.preview

import android.widget.ImageView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 2️⃣ 加入列表按钮
internal class DayPreviewMenu2Binder(
    private val dayDTO: DayDTO,
    private val ay: DayPreviewAy,
) {

    operator fun invoke(menuIcon2: ImageView) {
        menuIcon2.setImageDrawable(
            ay.getMenuDrawable(
                dayDTO, ay, R.drawable.ic_add_white_24dp, R.attr.drawableAdd
            )
        )
        // The listener captures this flag, so each bound view has its own. A tap checks it on the
        // main dispatcher, adds the entity, sets it, then clears it after the delay.
        var isSingleClick = false
        menuIcon2.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                ay.addDay2Mylist(ay.vm.dayVO.entity)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
    }
}
