/*
 * Handles a tap on a day preview item: items whose type is not 0 get a not-supported snackbar
 * naming the holiday setting, and type 0 items have the activity's view model run
 * updateLeftDayDay. A BooleanRef flag debounces taps and stays true for delayMillis after each
 * handled tap.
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
 * 左往右看点击
 * */
internal class LeftDayClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val itemVO: DayVO,
    private val dayPreviewAy: DayPreviewAy
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            // Any listener given the same BooleanRef is blocked by this check as well.
            if (isSingleClick.element)
                return@launch
            if (itemVO.type != 0) {
                //不支持
                dayPreviewAy.vm.snackBar.postValue(
                        dayPreviewAy.getString(
                                R.string.base_not_support,
                                dayPreviewAy.getString(com.torvinor.remember.R.string.module_setting_holiday_setting)
                        )
                )
            } else
                dayPreviewAy.vm.updateLeftDayDay(dayPreviewAy)
            // MainScope runs on the main thread, so no other tap's coroutine can run between the
            // check above and this set, and a second tap inside the window returns early.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
