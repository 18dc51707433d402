/*
 * Sorts DayVO items with pinned ones first, then latest entity.create_time first; only the final
 * time comparison differs from the ascending comparator.
 */
package com.torvinor.repository.entity.vo

import java.util.Comparator

/**
 * 创建时间降序排列
 */
class DaySortCreateTimeDESC:Comparator<DayVO> {
    /**
     * 排序使用优先级
     * 1、置顶排序：置顶数据在最前面
     * 2、创建时间排序：创建时间最近的靠前排列
     */
    override fun compare(o1: DayVO, o2: DayVO): Int {
        //置顶优先
        if (o1.entity.istop == true && o2.entity.istop == false)
            return -1
        if (o1.entity.istop == false && o2.entity.istop == true)
            return 1
        //创建时间排序
        if(o1.entity.create_time==o2.entity.create_time)
            return 0
        // Equal times already returned 0 above, so here 5 versus 9 gives 1, placing 9 first.
        if (o1.entity.create_time.compareTo(o2.entity.create_time) <= 0)
            return 1
        else
            return -1
    }
}
