/*
 * Config update that captures a widgetTransparency value when constructed and writes it into each
 * config it is invoked with.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

internal class LifeProcessBarAyInitInteraction8Lambda(private val widgetTransparency: Int) :
    (LifeProcessBarDTO) -> Unit {
    override fun invoke(config: LifeProcessBarDTO) {
        config.widgetTransparency = widgetTransparency
    }
}
