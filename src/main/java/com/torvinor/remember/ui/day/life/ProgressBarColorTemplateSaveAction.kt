/*
 * Stores the chosen index as the progress bar color template in the config.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

import kotlin.Unit

class ProgressBarColorTemplateSaveAction(private val which: Int) : Function1<LifeProcessBarDTO, Unit> {
    override fun invoke(configDTO: LifeProcessBarDTO) {
        configDTO.progressBarColorTemplate = which
    }
}
