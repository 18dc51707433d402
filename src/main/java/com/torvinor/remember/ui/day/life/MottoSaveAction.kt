/*
 * Sets the motto in the config to the text this step was created with.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

import kotlin.Unit

class MottoSaveAction(
        private val motto: String
) : Function1<LifeProcessBarDTO, Unit> {
    override fun invoke(configDTO: LifeProcessBarDTO) {
        configDTO.motto = motto
    }
}
