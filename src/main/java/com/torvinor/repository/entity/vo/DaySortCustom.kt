/*
 * Orders DayVO items for display. When neither item has a weight, pinned items come first, then
 * items not yet due by fewest days left, then overdue items by fewest days overdue; otherwise pin
 * status and ascending weight decide.
 */
package com.torvinor.repository.entity.vo

import java.util.Comparator

class DaySortCustom: Comparator<DayVO> {
    override fun compare(o1: DayVO, o2: DayVO): Int {
        // The days-based rule applies only when both weights are null; one non-null weight sends
        // the pair to the weight branch.
        return if (o1.entity.weight == null && o2.entity.weight == null) {
            // 排序策略：置顶 > 不置顶 > 到期天数 > 逾期天数 ；
            // 置顶 和 不置顶 比较出大小后，在根据到期天数比较 置顶或者不置顶 的大小
            if (o1.entity.istop == true && o2.entity.istop == false) -1
            else if(o1.entity.istop == false && o2.entity.istop == true) 1
            // 到期天数
            else if(o1.calculator.differDays >= 0 && o2.calculator.differDays >= 0) {
                // For example, differDays 2 versus 5 gives 2 - 5 < 0, so -1 and the item due
                // sooner sorts first.
                if(o1.calculator.differDays == o2.calculator.differDays) 0
                else if(o1.calculator.differDays - o2.calculator.differDays < 0) -1 else 1
            }
            // 一个是到期天数、一个是逾期天数
            else if(o1.calculator.differDays >= 0 && o2.calculator.differDays < 0) -1
            else if(o1.calculator.differDays < 0 && o2.calculator.differDays >= 0) 1
            // 逾期天数
            else if (o1.calculator.differDays < 0 && o2.calculator.differDays < 0) {
                // For example, -1 versus -4 compares absolute values 1 and 4, so the item overdue
                // by fewer days sorts first.
                if (o1.calculator.differDays == o2.calculator.differDays) 0
                else if(Math.abs(o1.calculator.differDays) - Math.abs(o2.calculator.differDays) < 0) -1 else 1
            }
            // 天数相同时按提醒时间比较
            else {
                // A null reminder_time is compared as an empty string.
                if (o1.calculator.differDays == o2.calculator.differDays
                    && (o1.entity.reminder_time ?: "").compareTo(o2.entity.reminder_time ?: "") > 0) 1
                else if (o1.calculator.differDays == o2.calculator.differDays
                    && (o1.entity.reminder_time ?: "").compareTo(o2.entity.reminder_time ?: "") < 0) -1
                else 0
            }
        }
        // 自定义排序的排序策略：置顶 > 不置顶 > 权重, 置顶 和 不置顶 比较出大小后，在根据权重比较 置顶或者不置顶 的大小
        else {
            // Both weights are dereferenced with !!, so this branch needs both to be non-null; a
            // null istop matches neither pin test and falls through to the weight comparison.
            if (o1.entity.istop == true && o2.entity.istop == false) -1
            else if(o1.entity.istop == false && o2.entity.istop == true) 1
            else if(o1.entity.weight!! > o2.entity.weight!!) 1 else if(o1.entity.weight!! < o2.entity.weight!!) -1 else 0
        }
    }
}
