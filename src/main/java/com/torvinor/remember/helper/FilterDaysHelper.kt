/*
 * Filters a list of DayVO entries down to those whose target date falls inside today, the current
 * week, month or year, choosing the range from a label type stored in the app or widget
 * configuration. getListAfterFilter reads that type through getSysLabelType, builds a half-open
 * range [start, end) with Calendar, then keeps each item whose date from getTargetDate lies in it.
 * Any type other than 2 to 5, including a missing widget configuration, returns the input list
 * itself.
 */
package com.torvinor.remember.helper

import com.torvinor.lib_core.withoutTime
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import java.util.Calendar
import java.util.Date

/**
 * Description : 过滤集合内的倒数日
 */
object FilterDaysHelper {
    /**
     * 过滤倒数日，展示本周、本月、本年、今天的倒数日事件
     * @param type 1 应用，2 简单列表小部件，3 中等列表小部件
     */
    fun getListAfterFilter(
        list: ArrayList<DayVO>,
        type: Int = 1
    ): ArrayList<DayVO> {
        val local = RepositoryFactory.local()
        val appRepo = local.appRepository()
        var listAfterFilter = list
        // Each branch keeps items with startTime <= target < endTime, so a date exactly at endTime
        // belongs to the next period; an unmatched value leaves listAfterFilter as the caller's
        // own list, not a copy.
        when (getSysLabelType(type, appRepo)) {
            //今天
            5 -> {
                //取出今天的日子
                val calendar = Calendar.getInstance().apply { withoutTime() }
                //今日开始时间
                val startTime = calendar.time
                //获取第二天零点的时间戳
                calendar.add(Calendar.DATE, 1)
                // Adding one day to today's start gives the exclusive bound, e.g. start of the 5th
                // to start of the 6th.
                val endTime = calendar.time
                //拼装结果集
                val result = arrayListOf<DayVO>()
                list.forEach {
                    val targetDate = getTargetDate(it)
                    if (targetDate < endTime && targetDate >= startTime) {
                        result.add(it)
                    }
                }
                listAfterFilter = result
            }
            //本周
            2 -> {
                //取出本周的日子
                val calendar = Calendar.getInstance().apply { withoutTime() }
                val firstDay = appRepo.getAppConfig().weekBeginningDay
                //根据设置的周首日计算偏移量
                val dayOfWeek = when (firstDay) {
                    // Offset subtracted below from the minimum DAY_OF_WEEK value; for any config
                    // value other than 0 or 2 it is 0, and the week starts at that minimum day.
                    0 -> 6
                    2 -> 1
                    else -> 0
                }

                //设置本周首日，结果为连续七天的第一天
                calendar.firstDayOfWeek = calendar.getActualMinimum(Calendar.DAY_OF_WEEK) - dayOfWeek
                calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
                val startTime = calendar.time

                //加七天，作为结束时间
                calendar.add(Calendar.DATE, 7)
                // Seven days after the first day is the exclusive end, so the range covers exactly
                // one week.
                val endTime = calendar.time

                val result = arrayListOf<DayVO>()
                list.forEach {
                    val targetDate = getTargetDate(it)
                    if (targetDate < endTime && targetDate >= startTime) {
                        result.add(it)
                    }
                }
                listAfterFilter = result
            }
            //本月
            3 -> {
                //当月的起始和结束时间戳
                val calendar = Calendar.getInstance().apply { withoutTime() }

                //获取本月的开始时间,本月的第一天，获取1日的时间戳
                calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE))
                val startTime = calendar.time
                //获取最大值，获取本月最后一天的时间
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
                //加一天，作为结束时间
                calendar.add(Calendar.DATE, 1)
                // E.g. in a 29-day February the calendar is set to the 29th and one day is added,
                // giving the start of 1 March as the bound.
                val endTime = calendar.time

                //拼装结果集
                val result = arrayListOf<DayVO>()
                list.forEach {
                    val targetDate = getTargetDate(it)
                    if (targetDate < endTime && targetDate >= startTime) {
                        result.add(it)
                    }
                }
                listAfterFilter = result
            }
            //本年
            4 -> {
                //当年的起始和结束时间戳
                val calendar = Calendar.getInstance().apply { withoutTime() }

                //本年第一天
                calendar.set(
                    Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR)
                )
                val startTime = calendar.time
                //本年最后一天
                calendar.set(
                    Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                )
                //加一天，作为结束时间
                calendar.add(Calendar.DATE, 1)
                // DAY_OF_YEAR runs up to 365 or 366, so adding a day after the maximum lands on 1
                // January of the next year.
                val endTime = calendar.time
                //拼装结果集
                val result = arrayListOf<DayVO>()
                list.forEach {
                    val targetDate = getTargetDate(it)
                    if (targetDate < endTime && targetDate >= startTime) {
                        result.add(it)
                    }
                }
                listAfterFilter = result
            }
        }
        return listAfterFilter

    }

    private fun getSysLabelType(type: Int, appRepo: LocalAppRepository): Int =
        when (type) {
            1 -> appRepo.getAppConfig().sysLabelType
            // Widget configurations may be null; the elvis below turns that into 0, which matches
            // no branch and disables filtering.
            2 -> appRepo.getListSimpleWidgetConfig()?.sysLabelType
            3 -> appRepo.getListMediumWidgetConfig()?.sysLabelType
            else -> appRepo.getAppConfig().sysLabelType
        } ?: 0

    private fun getTargetDate(dayVO: DayVO): Date {
        // Computed on every call, so each item is compared against the current day.
        val today = Calendar.getInstance().withoutTime()
        return when {
            // A period is reduced to one date: its start before it begins, its end once over, and
            // today while running, so an ongoing period passes any range containing today.
            dayVO.isPeriod() -> {
                when {
                    today <= dayVO.calculator.startDate -> {
                        //未开始，取开始时间
                        dayVO.calculator.startDate.time
                    }
                    today >= dayVO.calculator.endDate -> {
                        //已结束，取结束时间
                        dayVO.calculator.endDate.time
                    }
                    today > dayVO.calculator.startDate && today < dayVO.calculator.endDate -> {
                        //进行中，取今天
                        today.time
                    }
                    else -> dayVO.calculator.endDate.time
                }
            }
            else -> {
                //非时间段，取结束时间
                dayVO.calculator.endDate.time
            }
        }
    }
}
