/*
 * Orders DayVO items for a drag-sortable list. When neither item has a weight, it ranks them by
 * the top flag and then by the calculator's day difference; otherwise it ranks by the top flag and
 * then by ascending weight. In both modes, top-flagged items come before unflagged ones. Within
 * the day ranking, non-negative differences come first in ascending order, followed by negative
 * ones nearest to zero first.
 */
package com.torvinor.repository.entity.vo

import java.util.Comparator

/**
 *  DaySortDrag.kt 描述:    描述排序  拖拽
 */
internal class DaySortDrag : Comparator<DayVO> {
    override fun compare(o1: DayVO, o2: DayVO): Int {
        // This weight-free path applies only when both weights are null, so a pair where just one
        // weight is set goes to the weighted branch below.
        if (o1.entity.weight == null && o2.entity.weight == null) {
            // Top wins only when one flag is true and the other false; a null flag matches neither
            // test and drops to the day comparison.
            if (o1.entity.istop == true && o2.entity.istop == false) {
                return -1
            } else if (o1.entity.istop == false && o2.entity.istop == true) {
                return 1
            } else if (o1.calculator.getDifferDays() >= 0 && o2.calculator.getDifferDays() >= 0) {
                if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                    return 0
                } else if (o1.calculator.getDifferDays() - o2.calculator.getDifferDays() < 0) {
                    return -1
                }
            } else if (o1.calculator.getDifferDays() >= 0 && o2.calculator.getDifferDays() < 0) {
                return -1
            } else if (o1.calculator.getDifferDays() < 0 && o2.calculator.getDifferDays() >= 0) {
                return 1
            } else if (o1.calculator.getDifferDays() < 0 && o2.calculator.getDifferDays() < 0) {
                if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                    return 0
                }
                // Both negative, so the one nearer zero goes first: -2 against -7 gives -1, and -7
                // against -2 falls to return 1.
                if (Math.abs(o1.calculator.getDifferDays()) - Math.abs(o2.calculator.getDifferDays()) < 0) {
                    return -1
                }
            } else {
                if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                    if ((o1.entity.reminder_time ?: "") > (o2.entity.reminder_time ?: "")) {
                        return 1
                    }
                }
                //按照当前时间最近的开启
                if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                    if ((o1.entity.reminder_time ?: "") < (o2.entity.reminder_time ?: "")) {
                        return -1
                    }
                }
                return 0
            }
            // Shared exit for the weight-free cases where o1 ranks after o2.
            return 1
        } else if (o1.entity.istop == true && o2.entity.istop == false) {
            return -1
        } else if (o1.entity.istop == false && o2.entity.istop == true) {
            return 1
        } else {
            // Reached with at least one weight set; the non-null assertions throw
            // NullPointerException if either weight is null.
            if ((o1.entity.weight!! == o2.entity.weight!!)) {
                return 0
            } else if ((o1.entity.weight!! <= o2.entity.weight!!)) {
                return -1
            }
            return 1
        }
    }
}
