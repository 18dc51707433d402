/*
 * Declares storage operations for widget records keyed by a Long wid: add, list, look up, clear
 * and remove. Two lookups also come in blocking Sync forms for callers outside a coroutine.
 */
package com.torvinor.repository.repository.local

import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.vo.DayVO

interface LocalRelationDayWidgetRepo {
    /**
     * One overload takes a full record and returns it or null; the other takes did and wid and
     * reports its result through NormalResponseDTO.
     */
    suspend fun addOne(widget: RelationDayWidgetDTO): RelationDayWidgetDTO?

    suspend fun addOne(did: String, wid: Long): NormalResponseDTO<RelationDayWidgetDTO>

    suspend fun getAll(): MutableList<RelationDayWidgetDTO>

    /**
     * Returns a DayVO, while getInfo returns the stored RelationDayWidgetDTO for the same wid.
     */
    suspend fun getOne(wid: Long): DayVO?

    fun getOneSync(wid: Long): DayVO?

    suspend fun getInfo(wid: Long): RelationDayWidgetDTO?

    fun getInfoSync(wid: Long): RelationDayWidgetDTO?

    suspend fun clear()

    suspend fun removeOne(wid: Long): NormalResponseDTO<RelationDayWidgetDTO>
}
