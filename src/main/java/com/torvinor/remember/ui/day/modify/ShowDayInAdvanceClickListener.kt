/*
 * Opens the activity's show-in-advance dialog for dayDto on tap, with the same shared-flag
 * debounce as the other click listeners in this package.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.repository.entity.po.DayDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShowDayInAdvanceClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val dayModifyAy: DayModifyAy,
    private val dayDto: DayDTO
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            // A set flag means an earlier tap is still inside its delay window, so this tap is
            // dropped.
            if (isSingleClick.element) return@launch
            dayModifyAy.showDayInAdvanceDialog(dayDto)
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
