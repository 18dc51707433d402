/*
 * Switches a day item between lunar and calendar display on tap. It flips the entity's islunar
 * flag, posts a snackbar naming the new mode, then has the activity re-render the time text. A
 * BooleanRef flag ignores repeat taps for delayMillis afterwards.
 */
package com.torvinor.remember.ui.day.preview

import android.view.View
import com.torvinor.remember.R
import com.torvinor.repository.entity.vo.DayVO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 日期转换
 * */
internal class LunarClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val itemVO: DayVO,
    private val dayPreviewAy: DayPreviewAy
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element)
                return@launch
            // Changed in place on the entity, so both the snackbar text and renderTimeStr below
            // see the new value.
            itemVO.entity.islunar = itemVO.entity.islunar.not()
            dayPreviewAy.vm.snackBar.postValue(
                    dayPreviewAy.getString(
                            if (itemVO.entity.islunar) R.string.module_day_preview_lunar else R.string.module_day_preview_calendar
                    )
            )
            dayPreviewAy.renderTimeStr(itemVO)
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
