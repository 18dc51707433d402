/*
 * Config edit function that overwrites the DTO's imageLocalSetting with the string given at
 * construction.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

class ImageLocalSettingUpdater(
    private val value: String,
) : (LifeProcessBarDTO) -> Unit {
    override fun invoke(config: LifeProcessBarDTO) {
        config.imageLocalSetting = value
    }
}
