/*
 * Config edit function that stores the compressed image path as the DTO's imgLocal when invoked.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

class LifeProcessBarImageUpdater(private val compressedImagePath: String) :
    (LifeProcessBarDTO) -> Unit {
    override fun invoke(config: LifeProcessBarDTO) {
        config.imgLocal = compressedImagePath
    }
}
