/*
 * Acts as a config edit function: each call sets the given DTO's cornerRadius to the stored value.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

class CornerRadiusUpdater(
    private val cornerRadius: Float,
) : (LifeProcessBarDTO) -> Unit {
    override fun invoke(config: LifeProcessBarDTO) {
        config.cornerRadius = cornerRadius
    }
}
