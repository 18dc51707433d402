/*
 * Pairs a DayVO with its day-widget relation record as one serializable value.
 */
package com.torvinor.repository.entity.vo

import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import java.io.Serializable

data class DayWithWidVO(
    var dayVo: DayVO,
    var relationDayWidget: RelationDayWidgetDTO,
) : Serializable
