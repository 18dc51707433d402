/*
 * Handles a tap on the day's cover. With no cover it goes straight to image selection. Otherwise
 * it shows a titled list of three actions, and CoverOptionSelected handles the choice. A
 * BooleanRef shared with the caller and a delay keep quick repeat taps from opening a second
 * picker.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoverClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val dayDto: DayDTO,
    private val dayModifyAy: DayModifyAy
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            // Returns while an earlier tap still holds the shared flag, so further taps in that
            // window do nothing.
            if (isSingleClick.element) return@launch
            if (!dayDto.haveCover()) {
                // 无封面时直接选择图片
                dayModifyAy.selectImg()
            } else {
                val emotion = dayModifyAy.getString(R.string.custom)
                val modify = dayModifyAy.getString(R.string.modify)
                val delete = dayModifyAy.getString(R.string.delete)
                // The same three labels go to CoverOptionSelected, so it can tell the chosen entry
                // by these strings. Keep both in step.
                val arrayList = arrayListOf(
                    emotion,
                    modify,
                    delete
                )
                dayModifyAy.showListPicker(
                    dayModifyAy.getString(R.string.module_day_preview_set_day_cover),
                    arrayList,
                    callback = CoverOptionSelected(
                        emotion,
                        modify,
                        delete,
                        dayDto,
                        dayModifyAy
                    )
                )
            }

            // The flag is raised only after the picker or image selection has been started, then
            // cleared after delay milliseconds. With delay 500, a second tap 200 ms later is
            // dropped, while one at 600 ms is handled.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
