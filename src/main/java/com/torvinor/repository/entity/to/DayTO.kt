package com.torvinor.repository.entity.to

import com.torvinor.repository.core.decryptBySimple
import com.torvinor.repository.core.encryptBySimple
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.replaceBlank
import com.torvinor.ui.ktx.date2String
import java.io.Serializable
import java.util.Date

/**
 * - description: 列表记录数据
 */
data class DayTO(var id: String = "",
                 var title: String = "",
                 var uid: String = "",
                 var modify_time: String = Date().date2String(
                         "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", time = true
                 ), //当前时间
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
                 var show_notification: Boolean = false,
                 var istop: Boolean? = false,
                 var isremind: Boolean? = false,
                 var advanced_days: Int? = 0,
                 var reminder_mode: Int? = 0,
                 var reminder_time: String? = "08:00",
                 var reminder_end_time: String? = "08:00",
                 var cover_url: String? = "",
                 var recycle_end_num: Int? = 0,
                 var recycle_end_date: String? = "",
                 var hide_desktop: Boolean? = false,
                 var weight: Int? = 0,
                 var background_url: String? = "",
                 var reminder_special: String? = null,
                 var left_day_format: Int? = 0,
                 var cover_setting: String? = "20,0,100",
                 var background_setting: String? = "20,0,100",
                 var preview_style: Int? = 0

) : Serializable

fun DayDTO.convert2TO(): DayTO {
    // Arguments are positional, so their order must match DayTO's constructor exactly, or
    // same-typed fields swap without a compile error.
    return DayTO(
        id,
        title,
        uid,
        modify_time,
        create_time,
        target_time,
        islunar,
        end_time,
        modify_num,
        isdelete,
        color_type,
        color_custom,
        remark,
        isarchived,
        recycle,
        recycle_num,
        show_notification,
        istop,
        isremind,
        advanced_days,
        reminder_mode,
        reminder_time,
        reminder_end_time,
        cover_url,
        recycle_end_num,
        recycle_end_date,
        hide_desktop,
        weight,
        background_url,
        reminder_special,
        left_day_format,
        coverSetting,
        bgSetting,
        preview_style
    )
}

/**
 * Mutates in place, so calling it twice encrypts twice. Run it once before sending and decrypt
 * once after.
 */
fun DayTO.encrypt() {
    this.title = this.title.encryptBySimple().replaceBlank()
    this.remark = this.remark.encryptBySimple().replaceBlank()
}

fun DayTO.decrypt() {
    this.title = this.title.decryptBySimple()
    this.remark = this.remark.decryptBySimple()
}
