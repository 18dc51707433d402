package com.torvinor.repository.repository.local.impl

import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.date2UtcString
import java.util.Date

/**
 * Each day's weight becomes its position in dayList, so list order is what gets stored; all are
 * saved in one put.
 */
internal fun LocalDayRepositoryImpl.refreshAllDaysWeight(dayList: List<DayDTO>){
    for ((index, entity) in dayList.withIndex()){
        entity.weight = index
        entity.modify_time = date2UtcString(Date())
        entity.modify_num += 1
    }
    daybox().put(dayList)
}

/** The impl keeps its boxes private; this file reaches the same box through ObjectBox. */
private fun LocalDayRepositoryImpl.daybox() = ObjectBox.daybox
