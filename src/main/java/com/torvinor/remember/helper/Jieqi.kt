package com.torvinor.remember.helper

import androidx.core.util.Pair
import com.nlf.calendar.Solar
import com.torvinor.lib_core.requiredContext
import com.torvinor.remember.R

/**
 * The 24 solar terms of one year, as (localized name, "yyyy-MM-dd"), in order from 小寒 (January)
 * to 冬至 (December). Dates come from the lunar library's term table of that year.
 */
class Jieqi {
    // Keys of Lunar.getJieQiTable(): the lunar year's table names December's 冬至 "DONG_ZHI".
    private val terms = listOf(
        "小寒" to R.string.module_jieqi_lesser_cold, "大寒" to R.string.module_jieqi_great_cold,
        "立春" to R.string.module_jieqi_beginning_of_spring, "雨水" to R.string.module_jieqi_rain_water,
        "惊蛰" to R.string.module_jieqi_waking_of_insects, "春分" to R.string.module_jieqi_spring_equinox,
        "清明" to R.string.module_jieqi_qingming_festival, "谷雨" to R.string.module_jieqi_grain_rain,
        "立夏" to R.string.module_jieqi_beginning_of_summer, "小满" to R.string.module_jieqi_lesser_fullness,
        "芒种" to R.string.module_jieqi_grain_in_ear, "夏至" to R.string.module_jieqi_summer_solstice_festival,
        "小暑" to R.string.module_jieqi_slight_heat, "大暑" to R.string.module_jieqi_great_heat,
        "立秋" to R.string.module_jieqi_autumn_begins, "处暑" to R.string.module_jieqi_limit_of_heat,
        "白露" to R.string.module_jieqi_white_dew, "秋分" to R.string.module_jieqi_autumnal_equinox,
        "寒露" to R.string.module_jieqi_cold_dew, "霜降" to R.string.module_jieqi_first_frost,
        "立冬" to R.string.module_jieqi_beginning_of_winter, "小雪" to R.string.module_jieqi_slight_snow,
        "大雪" to R.string.module_jieqi_great_snow, "DONG_ZHI" to R.string.module_jieqi_winder_solstice_festival,
    )

    fun getJieQiList(year: Int): List<Pair<String, String>> {
        val table = Solar.fromYmd(year, 6, 1).lunar.jieQiTable
        return terms.map { (key, res) -> Pair(requiredContext().getString(res), table.getValue(key).toYmd()) }
    }
}
