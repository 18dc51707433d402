/*
 * Config update passed to saveLifeProcessBarConfig that sets motto to an empty string.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

internal val LifeProcessBarAyInitInteraction2Lambda1 = { config: LifeProcessBarDTO ->
    config.motto = ""
}
