/*
 * Handles a tap on the tag row by opening the "/day/addTag" route through Metro with the DayDTO,
 * expecting a result under REQUEST_CODE_TO_LABEL. The BooleanRef guard drops taps until
 * delayMillis after navigation.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.metro.Metro
import com.torvinor.repository.entity.po.DayDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayModifyAyTagClick(
    private val isSingleClick: Ref.BooleanRef,
    private val clickView: View,
    private val delayMillis: Long,
    private val dayModifyAy: DayModifyAy,
    private val dayDto: DayDTO
) : View.OnClickListener {

    override fun onClick(v: View) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            Metro.with(dayModifyAy).path("/day/addTag").also {
                // The view model's tagIds are sent only when the day's id is blank. A day with an
                // id sends just the DayDTO.
                if (dayDto.id.isBlank()) {
                    it.put("tagIds", dayModifyAy.vm.tagIds)
                }
                it.put("day", dayDto)
            }.go(dayModifyAy.REQUEST_CODE_TO_LABEL)

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
