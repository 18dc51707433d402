/*
 * Restores image defaults on a DTO: it clears the local image path and resets imageLocalSetting.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

/** 重置图片 */
object ImageReset : (LifeProcessBarDTO) -> Unit {
    override fun invoke(config: LifeProcessBarDTO) {
        config.imgLocal = ""
        config.imageLocalSetting = "20,0,100"
    }
}
