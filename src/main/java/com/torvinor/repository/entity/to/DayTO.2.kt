package com.torvinor.repository.entity.to

import com.torvinor.repository.core.decryptBySimple
import com.torvinor.repository.core.encryptBySimple
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.replaceBlank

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
