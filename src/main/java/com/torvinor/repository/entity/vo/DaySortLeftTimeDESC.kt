/*
 * Sorts DayVO items in the reverse of the ascending closeness order while still keeping
 * top-flagged items first. Negative day differences come before non-negative ones. Negatives are
 * ordered by descending absolute value and non-negatives from largest to smallest, e.g. -6, -1, 9,
 * 2.
 */
package com.torvinor.repository.entity.vo

import java.util.Comparator

/**
 *  DaySortLeftTimeDESC.kt 描述:    描述排序 降序
 */
internal class DaySortLeftTimeDESC : Comparator<DayVO> {
    override fun compare(o1: DayVO, o2: DayVO): Int {
        // The top flag is not reversed: a true flag against a false one still goes first.
        if (o1.entity.istop == true && o2.entity.istop == false) {
            return -1
        } else if (o1.entity.istop == false && o2.entity.istop == true) {
            return 1
        } else if (o1.calculator.getDifferDays() >= 0 && o2.calculator.getDifferDays() >= 0) {
            if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                return 0
            } else if (o1.calculator.getDifferDays() - o2.calculator.getDifferDays() < 0) {
                //按照当前时间最近的开启
                return 1
            }
            return -1
        } else if (o1.calculator.getDifferDays() >= 0 && o2.calculator.getDifferDays() < 0) {
            return 1
        } else if (o1.calculator.getDifferDays() < 0 && o2.calculator.getDifferDays() >= 0) {
            return -1
        } else if (o1.calculator.getDifferDays() < 0 && o2.calculator.getDifferDays() < 0) {
            if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                return 0
            }
            // Example: -1 against -6 gives 1, placing -6 first; -6 against -1 reaches return -1.
            if (Math.abs(o1.calculator.getDifferDays()) - Math.abs(o2.calculator.getDifferDays()) < 0) {
                //按照当前时间最近的开启
                return 1
            }
            return -1
        } else {
            if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                if ((o1.entity.reminder_time ?: "") > (o2.entity.reminder_time
                        ?: "")
                ) {
                    return -1
                }
            }
            //按照当前时间最近的开启
            if (o1.calculator.getDifferDays() == o2.calculator.getDifferDays()) {
                if ((o1.entity.reminder_time ?: "").compareTo(
                        o2.entity.reminder_time ?: ""
                    )
                    < 0
                ) {
                    return 1
                }
            }
        }
        return 0
    }
}
