/*
 * Sorts DayVO items by closeness in days like the top-aware ascending comparator, but ignores the
 * top flag. Only the calculator's day difference decides the order, and null entries go last.
 * Non-negative differences come first, smallest first, followed by negatives ordered by absolute
 * value, e.g. 0, 4, -1, -6.
 */
package com.torvinor.repository.entity.vo

import java.util.Comparator

/**
 *  DaySortLeftTimeASCNoTop.kt 描述:    描述排序 升序 时间最近距离原则 不包含置顶
 */
internal class DaySortLeftTimeASCNoTop : Comparator<DayVO> {
    override fun compare(o1: DayVO?, o2: DayVO?): Int {
        // Null handling: two nulls compare equal, a null o2 yields -1 and a null o1 yields 1.
        if (o1 == null && o2 == null) {
            return 0
        } else if (o1 != null) {
            if (o2 != null) {
                if (o1.calculator.getDifferDays() >= 0 && o2.calculator.getDifferDays() >= 0) {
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
                        // Smaller absolute value goes first: -1 against -6 gives -1, and the
                        // reverse falls to return 1.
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
                // Shared exit for non-null pairs where o1 ranks after o2.
                return 1
            }
            return -1
        } else {
            return 1
        }
    }
}
