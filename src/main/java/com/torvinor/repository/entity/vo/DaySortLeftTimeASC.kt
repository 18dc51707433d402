/*
 * Sorts DayVO items in ascending closeness in days, with top-flagged items first and null entries
 * last. Non-negative day differences come before negative ones and rise from the smallest;
 * negative ones follow, nearest to zero first. Each difference comes from the item's calculator,
 * and equal differences compare as 0.
 */
package com.torvinor.repository.entity.vo

import java.util.Comparator

/**
 *  DaySortLeftTimeASC.kt 描述:    描述排序 升序 时间最近距离原则
 */
internal class DaySortLeftTimeASC : Comparator<DayVO> {
    override fun compare(o1: DayVO?, o2: DayVO?): Int {
        // Two nulls are equal; a non-null o1 against a null o2 returns -1 below, and a null o1
        // returns 1, so nulls sink to the end.
        if (o1 == null && o2 == null) {
            return 0
        } else if (o1 != null) {
            if (o2 != null) {
                // A null top flag matches neither test, so the pair is ranked by day difference.
                if (o1.entity.istop == true && o2.entity.istop == false) {
                    return -1
                } else if (o1.entity.istop == false && o2.entity.istop == true) {
                    return 1
                } else if (o1.calculator.getDifferDays() >= 0 && o2.calculator.getDifferDays() >= 0) {
                    if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                        return 0
                    } else if (o1.calculator.getDifferDays() - o2.calculator.getDifferDays() < 0) {
                        //按照当前时间最近的开启
                        return -1
                    }
                } else if (o1.calculator.getDifferDays() >= 0 && o2.calculator.getDifferDays() < 0) {
                    return -1
                } else if (o1.calculator.getDifferDays() < 0 && o2.calculator.getDifferDays() >= 0) {
                } else {
                    if (o1.calculator.getDifferDays() < 0 && o2.calculator.getDifferDays() < 0) {
                        if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                            return 0
                        }
                        // Example: -2 against -7 gives -1, while -7 against -2 skips this and
                        // reaches return 1.
                        if (Math.abs(o1.calculator.getDifferDays()) - Math.abs(o2.calculator.getDifferDays()) < 0) {
                            //按照当前时间最近的开启
                            return -1
                        }
                    } else {
                        if ((o1.entity.reminder_time
                                ?: "") == (o2.entity.reminder_time ?: "")
                        ) {
                            return 0
                        }
                        //按照当前时间最近的开启
                        if ((o1.entity.reminder_time ?: "").compareTo(
                                o2.entity.reminder_time ?: ""
                            ) > 0
                        ) {
                            return 1
                        }
                        if ((o1.entity.reminder_time ?: "").compareTo(
                                o2.entity.reminder_time ?: ""
                            ) < 0
                        ) {
                            return -1
                        }
                        return 0
                    }
                }
                // Shared exit for every non-null pair where o1 ranks after o2, such as 5 against
                // 3.
                return 1
            }
            return -1
        } else {
            return 1
        }
    }
}
