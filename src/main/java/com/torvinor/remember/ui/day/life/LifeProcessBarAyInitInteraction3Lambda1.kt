/*
 * Config update passed to saveLifeProcessBarConfig that sets birthday to an empty string.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.entity.po.LifeProcessBarDTO

internal val LifeProcessBarAyInitInteraction3Lambda1 = { config: LifeProcessBarDTO ->
    config.birthday = ""
}
