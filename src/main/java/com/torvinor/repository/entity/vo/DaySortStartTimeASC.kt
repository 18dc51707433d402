/*
 * Orders DayVO items with top-flagged ones first and then by ascending target_time through its
 * compareTo. It returns 0 when the two values are equal, so the smaller target_time comes first.
 */
package com.torvinor.repository.entity.vo

import java.util.Comparator

/**
 *  DaySortStartTimeASC.kt 描述:    描述排序 升序 按照 开始时间
 */
internal class DaySortStartTimeASC : Comparator<DayVO> {
    override fun compare(o1: DayVO, o2: DayVO): Int {
        if (o1.entity.istop == true && o2.entity.istop == false) {
            return -1
        } else if (o1.entity.istop == false && o2.entity.istop == true) {
            return 1
        } else if (o1.entity.target_time == o2.entity.target_time) {
            return 0
        } else if (o1.entity.target_time.compareTo(o2.entity.target_time) > 0) {
            return 1
        }
        return -1
    }
}
