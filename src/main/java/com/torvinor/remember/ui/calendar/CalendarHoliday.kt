/*
 * Builds a date-keyed table of holiday and make-up workday marks for the calendar view, and
 * answers lookups from that table. fetchData fills the shared map by calling addHolidays once per
 * run of days. addHolidays passes each day to putSchemeCalendar, which stores a library Calendar
 * carrying the mark text and color under its toString key. getInfoBySysCalendar reads the same map
 * with a yyyyMMdd key built from a java.util.Calendar, so it returns null for every date until
 * fetchData has run.
 */
package com.torvinor.remember.ui.calendar

import com.haibin.calendarview.Calendar
import com.torvinor.center.AppData
import com.torvinor.remember.R
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor

/**
 * 节假日与调休标记
 */
object CalendarHoliday {
    /**
     * Shared by all methods and returned by fetchData as this same instance, so callers holding it
     * also see later clears and rebuilds.
     */
    var map: HashMap<String, Calendar> = hashMapOf()

    /**
     * 打标
     */
    private fun putSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String) {
        val schemeCalendar = Calendar()
        schemeCalendar.year = year
        schemeCalendar.month = month
        schemeCalendar.day = day
        schemeCalendar.schemeColor = color//如果单独标记颜色、则会使用这个颜色
        schemeCalendar.scheme = text
        // Keyed by the library Calendar's toString, so a later put for the same date replaces the
        // earlier mark.
        map[schemeCalendar.toString()] = schemeCalendar
    }

    /**
     * 获取数据
     */
    fun fetchData(useCache: Boolean = true): HashMap<String, Calendar> {
        // With the cache on, a non-empty map is returned as is, and its colors stay the ones
        // resolved at the first build. With the cache off, the map is emptied and rebuilt. An
        // empty map is built in either case.
        if (useCache) {
            if (map.isNotEmpty()) return map
        } else {
            map.clear()
        }
        // Rest days marked 假 use the theme's warning attribute color, and make-up workdays marked
        // 班 use the secondary text color; both are read from the app context on each rebuild.
        val dayColor = AppData.context.resolveColor(com.torvinor.remember.R.attr.colorWaring)
        val nightColor = AppData.context.getColorPro(R.color.colorSecondaryText)


        //2021
        addHolidays(2021, 1, listOf(1, 2, 3), dayColor, "假")
        addHolidays(2021, 2, listOf(11, 12, 13, 14, 15, 16, 17), dayColor, "假")
        addHolidays(2021, 2, listOf(7, 20), nightColor, "班")
        addHolidays(2021, 4, listOf(3, 4, 5), dayColor, "假")
        addHolidays(2021, 4, listOf(25), nightColor, "班")
        addHolidays(2021, 5, listOf(1, 2, 3, 4, 5), dayColor, "假")
        addHolidays(2021, 6, listOf(12, 13, 14), dayColor, "假")
        addHolidays(2021, 9, listOf(18, 19, 20, 21), dayColor, "假")
        addHolidays(2021, 9, listOf(18, 26), nightColor, "班")
        // Calls run in order and the last one for a date wins: 2021-10-09 is first marked 假 here,
        // then 班 on the next line, so it ends as 班.
        addHolidays(2021, 10, listOf(1, 2, 3, 4, 5, 6, 7, 9), dayColor, "假")
        addHolidays(2021, 10, listOf(9), nightColor, "班")

        //2022
        addHolidays(2022, 1, listOf(1, 2, 3), dayColor, "假")
        addHolidays(2022, 1, listOf(29, 30), nightColor, "班")
        addHolidays(2022, 1, listOf(31), dayColor, "假")
        addHolidays(2022, 2, listOf(1, 2, 3, 4, 5, 6), dayColor, "假")
        addHolidays(2022, 4, listOf(2, 3, 4, 5), dayColor, "假")
        addHolidays(2022, 4, listOf(2, 24), nightColor, "班")
        addHolidays(2022, 4, listOf(30), dayColor, "假")
        addHolidays(2022, 5, listOf(1, 2, 3, 4, 7), dayColor, "假")
        addHolidays(2022, 5, listOf(7), nightColor, "班")
        addHolidays(2022, 6, listOf(3, 4, 5), dayColor, "假")
        addHolidays(2022, 9, listOf(10, 11, 12), dayColor, "假")
        addHolidays(2022, 10, listOf(1, 2, 3, 4, 5, 6, 7, 8, 9), dayColor, "假")
        addHolidays(2022, 10, listOf(8, 9), nightColor, "班")
        addHolidays(2022, 12, listOf(31), dayColor, "假")

        //2023
        addHolidays(2023, 1, listOf(1, 2), dayColor, "假")
        addHolidays(2023, 1, listOf(21, 22, 23, 24, 25, 26, 27), dayColor, "假")
        addHolidays(2023, 1, listOf(28, 29), nightColor, "班")
        addHolidays(2023, 4, listOf(5), dayColor, "假")
        addHolidays(2023, 4, listOf(23, 29, 30), dayColor, "假")
        addHolidays(2023, 4, listOf(23), nightColor, "班")
        addHolidays(2023, 5, listOf(6), nightColor, "班")
        addHolidays(2023, 5, listOf(1, 2, 3), dayColor, "假")
        addHolidays(2023, 6, listOf(22, 23, 24), dayColor, "假")
        addHolidays(2023, 6, listOf(25), nightColor, "班")
        addHolidays(2023, 9, listOf(29, 30), dayColor, "假")
        addHolidays(2023, 10, listOf(1, 2, 3, 4, 5, 6, 7, 8), dayColor, "假")
        addHolidays(2023, 10, listOf(7, 8), nightColor, "班")

        //2024
        addHolidays(2024, 1, listOf(1), dayColor, "假")
        addHolidays(2024, 2, listOf(4, 10, 11, 12, 13, 14, 15, 16, 17, 18), dayColor, "假")
        addHolidays(2024, 2, listOf(4, 18), nightColor, "班")
        addHolidays(2024, 4, listOf(4, 5, 6, 7), dayColor, "假")
        addHolidays(2024, 4, listOf(7), nightColor, "班")
        addHolidays(2024, 5, listOf(1, 2, 3, 4, 5, 11), dayColor, "假")
        addHolidays(2024, 5, listOf(11), nightColor, "班")
        addHolidays(2024, 6, listOf(8, 9, 10), dayColor, "假")
        addHolidays(2024, 9, listOf(14, 15, 16, 17), dayColor, "假")
        addHolidays(2024, 9, listOf(14), nightColor, "班")
        addHolidays(2024, 10, listOf(1, 2, 3, 4, 5, 6, 7, 12), dayColor, "假")
        addHolidays(2024, 10, listOf(12), nightColor, "班")

        //2025
        addHolidays(2025, 1, listOf(1), dayColor, "假")
        addHolidays(2025, 1, listOf(28, 29, 30, 31), dayColor, "假")
        addHolidays(2025, 2, listOf(1, 2, 3, 4), dayColor, "假")
        // Calls for different months may come in any order because keys hold year, month and day;
        // only a date listed twice depends on call order.
        addHolidays(2025, 1, listOf(26), nightColor, "班")
        addHolidays(2025, 2, listOf(8), nightColor, "班")
        addHolidays(2025, 4, listOf(4, 5, 6), dayColor, "假")
        addHolidays(2025, 5, listOf(1, 2, 3, 4, 5), dayColor, "假")
        addHolidays(2025, 4, listOf(27), nightColor, "班")
        addHolidays(2025, 5, listOf(31), dayColor, "假")
        addHolidays(2025, 6, listOf(1, 2), dayColor, "假")
        addHolidays(2025, 10, listOf(1, 2, 3, 4, 5, 6, 7, 8), dayColor, "假")
        addHolidays(2025, 9, listOf(28), nightColor, "班")
        addHolidays(2025, 10, listOf(11), nightColor, "班")

        //2026
        addHolidays(2026, 1, listOf(1), dayColor, "假")
        addHolidays(2026, 2, listOf(15, 16, 17, 18, 19, 20, 21, 22), dayColor, "假")
        addHolidays(2026, 2, listOf(14), nightColor, "班")
        addHolidays(2026, 3, listOf(1), nightColor, "班")
        addHolidays(2026, 4, listOf(4, 5, 6), dayColor, "假")
        addHolidays(2026, 5, listOf(1, 2, 3, 4, 5), dayColor, "假")
        addHolidays(2026, 4, listOf(26), nightColor, "班")
        addHolidays(2026, 5, listOf(10), nightColor, "班")
        addHolidays(2026, 6, listOf(19, 20, 21), dayColor, "假")
        addHolidays(2026, 9, listOf(25, 26, 27), dayColor, "假")
        addHolidays(2026, 10, listOf(1, 2, 3, 4, 5, 6, 7), dayColor, "假")
        addHolidays(2026, 10, listOf(10, 11), nightColor, "班")


        return map
    }

    /**
     * Marks every listed day of one month with the same color and text.
     */
    private fun addHolidays(year:Int, month:Int, days:List<Int>, color:Int, text:String) {
        days.forEach {
            putSchemeCalendar(year, month, it, color, text)
        }
    }

    /**
     * @param calendar system.Calendar
     */
    fun getInfoBySysCalendar(calendar: java.util.Calendar): Calendar? {
        val year = calendar.get(java.util.Calendar.YEAR)
        // java.util.Calendar counts months from 0, so 1 is added to match the 1-based months
        // stored by fetchData.
        val month = calendar.get(java.util.Calendar.MONTH) + 1
        val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
        // Pads month and day to two digits, so 2024-02-04 gives "20240204". A lookup matches only
        // if the stored toString key has this same form.
        val key = "$year" + "${if (month < 10) "0$month" else "$month"}" + "${if (day < 10) "0$day" else "$day"}"
        // Null when fetchData has not yet filled the map or when the date carries no mark.
        return map[key]
    }


}
