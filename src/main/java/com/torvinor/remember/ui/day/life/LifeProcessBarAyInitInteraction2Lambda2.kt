/*
 * Config update passed to saveLifeProcessBarConfig that sets motto to null.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

internal val LifeProcessBarAyInitInteraction2Lambda2 = { config: LifeProcessBarDTO ->
    config.motto = null
}
