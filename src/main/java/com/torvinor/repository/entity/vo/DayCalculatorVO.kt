package com.torvinor.repository.entity.vo

import java.io.Serializable
import java.util.Calendar

/**
 * 纪念日计算器d-day 封装返回类
 */
data class DayCalculatorVO(
    var totalDifferDays:Long=0,                               //总日数差/日数和
    var totalDifferYearMonthDay:DayVO.DayWithYearMonthDayVO?=null,      //总年月日差值/和
    var startDate: Calendar = Calendar.getInstance(),                      //初始日期
    var startDateStr: String = "",                                     //初始日期格式化str：yyyy-MM-dd
    var solarLunarStartDate: String = "",                                   //初始日期，阳历+阴历
    var periodDifferDays:Long=0,                              //阶段天数差
    var periodDifferYearMonthDay:DayVO.DayWithYearMonthDayVO?=null,     //阶段 年月日差
    var differDays:Long = 0,                                 //日期差
    var differYearMonthDay: DayVO.DayWithYearMonthDayVO?=null,          //年月日差=toDayVO
    var endDate: Calendar = Calendar.getInstance(),                        //结束日期
    var endDateStr: String="",                                         //结束日期格式化str：yyyy-MM-dd
    var solarLunarEndDate: String="",                                       //结束日期，阳历+阴历
    var endRecycleProcess: String="" ) :Serializable{
    /** Java-style read of differDays for callers that write getDifferDays(); another JVM name than the getter's */
    @JvmName("differDaysValue")
    fun getDifferDays(): Long = differDays
}
