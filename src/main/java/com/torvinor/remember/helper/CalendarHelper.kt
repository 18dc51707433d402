/*
 * Computes date gaps and display labels for day entries: zodiac sign, year-month-day and
 * day-hour-minute-second gaps, age and wedding aliases, week numbers and singular or plural unit
 * strings. Both gap functions sort their two dates first, so argument order does not change the
 * span. Only the year-month-day gap reads the app config, through the repository captured when the
 * object loads.
 */
package com.torvinor.remember.helper

import android.content.Context
import androidx.annotation.StringRes
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.remember.R
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import java.util.Calendar
import java.util.Date

object CalendarHelper {

    /**
     * This is fetched once, on first use of the object, so the local repository factory must
     * already be usable at that point.
     */
    private val localAppRepo: LocalAppRepository = RepositoryFactory.local().appRepository()

    /**
     * 获取星座
     *
     * @param month Date里month+1
     * @param day   月份里的day
     * @return 如果没有，返回""
     */
    fun getConstellation(context: Context, month: Int, day: Int): String {
        // Out-of-range input gives an empty string; the day is not checked against the month's
        // length.
        if (month < 1 || month >= 13) {
            return ""
        }
        if (day <= 0 || day >= 32) {
            return ""
        }

        var aid = ""
        // Branches are tried in order and the first match wins, so a date that meets two
        // neighbouring tests, such as October 23 for libra and scorpio, gets the earlier sign.
        if ((month == 3 && day > 20) || (month == 4 && day < 21)) {
            aid = context.getString(R.string.module_constellation_aries)
        } else if ((month == 4 && day > 20) || (month == 5 && day < 21)) {
            aid = context.getString(R.string.module_constellation_taurus)
        } else if ((month == 5 && day > 20) || (month == 6 && day < 22)) {
            aid = context.getString(R.string.module_constellation_gemini)
        } else if ((month == 6 && day > 21) || (month == 7 && day < 23)) {
            aid = context.getString(R.string.module_constellation_cancer)
        } else if ((month == 7 && day > 22) || (month == 8 && day < 23)) {
            aid = context.getString(R.string.module_constellation_leo)
        } else if ((month == 8 && day > 22) || (month == 9 && day < 23)) {
            aid = context.getString(R.string.module_constellation_virgo)
        } else if ((month == 9 && day > 22) || (month == 10 && day < 24)) {
            aid = context.getString(R.string.module_constellation_libra)
        } else if ((month == 10 && day > 22) || (month == 11 && day < 23)) {
            aid = context.getString(R.string.module_constellation_scorpio)
        } else if ((month == 11 && day > 21) || (month == 12 && day < 22)) {
            aid = context.getString(R.string.module_constellation_sagittarius)
        } else if ((month == 12 && day > 21) || month == 1 && day < 20) {
            aid = context.getString(R.string.module_constellation_capricornus)
        } else if ((month == 1 && day > 19) || (month == 2 && day < 19)) {
            aid = context.getString(R.string.module_constellation_aquarius)
        } else if ((month == 2 && day > 18) || (month == 3 && day < 21)) {
            aid = context.getString(R.string.module_constellation_pisces)
        }

        return aid
    }

    /**
     * 计算两个时间相差几年几整月零几天
     */
    fun getDifferDays2YearMonthDay(date1: Date, date2: Date, forceAddUpOneDay: Boolean = false): DayVO.DayWithYearMonthDayVO {
        // Ascending input, including equal dates, is the only case where the count-first-day
        // setting applies.
        val isFromLessToDate = date1 <= date2
        val startDate = if (date1 < date2) date1 else date2
        val endDate = if (date1 > date2) date1 else date2

        val cal = Calendar.getInstance()
        cal.time = startDate
        val yearF = cal[Calendar.YEAR]
        val monthF = cal[Calendar.MONTH] + 1
        val dayF = cal[Calendar.DAY_OF_MONTH]

        cal.time = endDate
        val yearT = cal[Calendar.YEAR]
        val monthT = cal[Calendar.MONTH] + 1
        val dayT = cal[Calendar.DAY_OF_MONTH]

        // This is the length of the end date's month, used below to detect a full month.
        val dayTMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        var day = dayT - dayF

        //按设置计算起始日当天时，天数+1
        val isCountFromFirstDay = localAppRepo.getAppConfig().positiveNumDayCountFirstDay == true
        // forceAddUpOneDay adds the day regardless of order or setting; otherwise only a true
        // setting adds it.
        if (forceAddUpOneDay || (isFromLessToDate && isCountFromFirstDay)) {
            day += 1
        }

        var month = monthT - monthF
        // A month is borrowed when the end day comes before the start day, and the previous
        // month's length is added: January 31 to March 15, 2023 gives day -16 and month 2, then
        // month 1 and day 12.
        if (day < 0) {
            // 当dayT小于dayF是
            month--
            val calBefore = Calendar.getInstance().apply { time = endDate; set(Calendar.DAY_OF_MONTH, 1) }
            // The day was set to 1 above so that stepping back a month cannot overflow, as March
            // 31 to February 31 would. For a January end date, the index -1 rolls to the previous
            // December.
            calBefore.set(Calendar.MONTH, monthT - 1 - 1)
            val dayTOneMonthBefore = calBefore.getActualMaximum(Calendar.DAY_OF_MONTH)
            day += dayTOneMonthBefore
        } else if (day == dayTMax) {
            //考虑月大小月
            day = 0
            // This branch is reached when the added first day fills the end month: January 1 to
            // January 31 counted inclusively gives 31, the month length, so the result becomes one
            // month and zero days.
            month++
        }

        // Folding years into months lets a negative month difference borrow from the years: May
        // 2020 to March 2023 gives month -2 and tmpM 34, so 2 years 10 months, and tmpM is also
        // returned as the total month count.
        val tmpM = (yearT - yearF) * 12 + month
        val year = tmpM / 12
        month = tmpM % 12

        return DayVO.DayWithYearMonthDayVO(year.toLong(), month.toLong(), day.toLong(), tmpM.toLong())
    }

    fun getDifferDaysHorMinSec(date1: Date, date2: Date): DayVO.DayWithDayHorMinSecVO {
        val startDate = if (date1 < date2) date1 else date2
        val endDate = if (date1 > date2) date1 else date2

        val start = startDate.time
        val end = endDate.time

        val times = end - start

        // This is plain millisecond arithmetic that ignores calendar and time-zone changes:
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        val days = times / (1000 * 60 * 60 * 24)            //以天数为单位取整
        val hours = times % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)    // 以小时为单位取整
        val minutes = times % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60) // 以分钟为单位取整
        val seconds = times % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000 // 以秒为单位取整

        return DayVO.DayWithDayHorMinSecVO(days, hours, minutes, seconds)
    }

    /**
     * 年龄的别称
     */
    fun getYearAlias(year: Long): String {
        var alias = ""
        // Only Chinese locales get an alias; other locales get an empty string.
        if (!LanguageHelper.isCn()) {
            return alias
        }

        // Bounds are checked from the highest down, so each age takes the largest bound it
        // reaches; for example, 65 hits the 60 branch, and ages under 30 stay empty.
        if (year >= 100) {
            // 期颐/期頤
            alias = if (LanguageHelper.isSimpleCn()) "期颐" else "期頤"
        } else if (year >= 80) {
            // 耄耋
            alias = "耄耋"
        } else if (year >= 70) {
            // 古稀
            alias = "古稀"
        } else if (year >= 60) {
            // 花甲
            alias = "花甲"
        } else if (year >= 50) {
            // 知天命
            alias = "知天命"
        } else if (year >= 40) {
            // 不惑
            alias = "不惑"
        } else if (year >= 30) {
            // 而立
            alias = "而立"
        }
        return alias
    }

    fun getWeddingAlias(context: Context, year: Long): String {
        // Only exact 25th and 50th anniversaries are named; other years give an empty string.
        return when (year) {
            25L -> context.getString(R.string.module_day_wedding_silver)
            50L -> context.getString(R.string.module_day_wedding_golden)
            else -> ""
        }
    }

    /**
     * 获得指定日期是这个日期所在月中的第几周
     */
    @Throws(Exception::class)
    fun getWeekOfMonth(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar.getInstance uses the default locale and time zone, so the result depends on
        // that locale's first weekday and its minimal days in the first week.
        return cal.get(Calendar.WEEK_OF_MONTH)
    }

    /**
     * 获得指定日期是这个日期所在年中的第几周
     */
    @Throws(Exception::class)
    fun getWeekOfYear(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.WEEK_OF_YEAR)
    }

    @StringRes
    fun getDayUnitRes(day: Long): Int {
        // Only values above 1 are plural; 0, 1 and negatives take the singular, and the three
        // functions below follow the same rule.
        return if (day > 1) R.string.module_num_format_day_plural else R.string.module_num_format_day_singular
    }

    @StringRes
    fun getMonthUnitRes(month: Long): Int {
        return if (month > 1) R.string.module_num_format_month_plural else R.string.module_num_format_month_singular
    }

    @StringRes
    fun getWeekUnitRes(week: Long): Int {
        return if (week > 1) R.string.module_num_format_week_plural else R.string.module_num_format_week_singular
    }

    @StringRes
    fun getYearUnitRes(year: Long): Int {
        return if (year > 1) R.string.module_num_format_year_plural else R.string.module_num_format_year_singular
    }
}
