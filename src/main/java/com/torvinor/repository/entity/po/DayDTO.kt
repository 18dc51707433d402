package com.torvinor.repository.entity.po

import android.graphics.Color
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT.*
import com.torvinor.ui.ktx.date2String
import java.io.Serializable
import java.util.Date

/**
 * - description: 清单记录 (ObjectBox entity "DayDTO"; fields and types as DayDTO_ / DayDTOCursor / MyObjectBox
 * store them, defaults as DayTO)
 */
data class DayDTO(
    var oid: Long = 0,
    var id: String = "",
    var title: String = "",
    var uid: String = "",
    var modify_time: String = Date().date2String("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", time = true),
    var create_time: String = "",
    var target_time: String = "",
    var islunar: Boolean = false,
    var end_time: String? = "",
    var modify_num: Int = 1,
    var isdelete: Boolean = false,
    var color_type: Int = 0,
    var color_custom: String? = "",
    var remark: String = "",
    var isarchived: Boolean = false,
    var recycle: Int = 0,
    var recycle_num: Int? = 1,
    var sync: Boolean = false,
    var show_notification: Boolean = false,
    var istop: Boolean? = false,
    var isremind: Boolean? = false,
    var advanced_days: Int? = 0,
    var reminder_mode: Int? = 0,
    var reminder_time: String? = "08:00",
    var reminder_end_time: String? = "08:00",
    var reminder_special: String? = null,
    var cover_url: String? = "",
    var recycle_end_num: Int? = 0,
    var recycle_end_date: String? = "",
    var hide_desktop: Boolean? = false,
    var weight: Int? = 0,
    var background_url: String? = "",
    var left_day_format: Int? = 0,
    var cover_setting: String? = "20,0,100",
    var background_setting: String? = "20,0,100",
    var preview_style: Int = 0
) : Serializable {

    /** cover_setting, or "20,0,100" when it is null or blank */
    val coverSetting: String
        get() = cover_setting.takeIf { !it.isNullOrBlank() } ?: "20,0,100"

    /** background_setting, or "20,0,100" when it is null or blank */
    val bgSetting: String
        get() = background_setting.takeIf { !it.isNullOrBlank() } ?: "20,0,100"

    /** reminder_time, "08:00" when unset. */
    fun getReminderTimeNoNull(): String = reminder_time.takeIf { !it.isNullOrBlank() } ?: "08:00"

    /** color_custom ("#AARRGGBB") as a color int; white when none is set */
    val customColorToInt: Int
        get() = color_custom.takeIf { !it.isNullOrBlank() }?.let { Color.parseColor(it) } ?: Color.WHITE

    /** left_day_format as an index into the format list getDayUnitStrList() shows */
    fun getDayUnitShowCode(): Int = dayUnitOrigin2ShowCode(left_day_format)

    companion object {
        /** LEFT_DAY_UNIT codes in the order the format list shows them (hour, minute, second alone are not offered) */
        private val SHOW_ORDER = listOf(YEAR_MONTH_DAY, YEAR_MONTH, YEAR, MONTH_WEEK_DAY, MONTH, WEEK_DAY, WEEK, DAY, DAY_HOR_MIN_SEC).map { it.code }

        fun dayUnitShowCode2Origin(showCode: Int): Int = SHOW_ORDER.getOrElse(showCode) { YEAR_MONTH_DAY.code }

        /** a code the list does not offer shows as its first entry */
        fun dayUnitOrigin2ShowCode(origin: Int?): Int = SHOW_ORDER.indexOf(origin).coerceAtLeast(0)
    }
}
