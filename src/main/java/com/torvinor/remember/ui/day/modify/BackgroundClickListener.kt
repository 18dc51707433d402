/*
 * Handles a tap on the day's background: with no background it goes straight to image selection,
 * otherwise it shows a three-option picker, then blocks further taps for delayMillis through the
 * isSingleClick flag.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveBackground
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BackgroundClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val dayDto: DayDTO,
    private val owner: DayModifyAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            // The flag is a Ref passed in, so every listener given the same Ref is locked out
            // together until the delay ends.
            if (isSingleClick.element) {  // 在上一次事件过期前都不允许通过
                return@launch
            }

            if (!dayDto.haveBackground()) {
                DayModifyAy.selectImg(owner)
            } else {
                val customSetting = owner.getString(R.string.custom)
                val modifySetting = owner.getString(R.string.modify)
                val deleteSetting = owner.getString(R.string.delete)
                // The same three label strings go to both the picker and
                // DayModifyAyBackgroundOptionClick, so the option handler receives exactly the
                // labels shown.
                owner.showListPicker(
                    owner.getString(R.string.module_day_preview_set_day_background),
                    arrayListOf(customSetting, modifySetting, deleteSetting),
                    DayModifyAyBackgroundOptionClick(customSetting, modifySetting, deleteSetting, dayDto, owner)
                )
            }

            // 启动手动延时事件
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
