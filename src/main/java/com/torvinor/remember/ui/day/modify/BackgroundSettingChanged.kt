/*
 * Stores the chosen background setting string on the day, then re-renders the background from that
 * day.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.repository.entity.po.DayDTO

internal class BackgroundSettingChanged(private val dayDto: DayDTO,private val dayModify : DayModifyAy) : (String)->Unit{
    override fun invoke(setting: String) {
        dayDto.background_setting = setting
        dayModify.renderBg(dayDto)
    }
}
