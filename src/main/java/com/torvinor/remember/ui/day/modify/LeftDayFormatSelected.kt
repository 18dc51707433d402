package com.torvinor.remember.ui.day.modify

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO

internal class LeftDayFormatSelected(private val dayModify: DayModifyAy, private val dayDto: DayDTO) : (MaterialDialog, Int, CharSequence) -> Unit{
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        dayModify.findViewById<TextView>(R.id.tvLeftTimeFormat).text = text // 显示
        // The row index goes through dayUnitShowCode2Origin, so the stored code may differ from
        // the position shown.
        dayDto.left_day_format = DayDTO.dayUnitShowCode2Origin(which) // 记录下来
    }
}
