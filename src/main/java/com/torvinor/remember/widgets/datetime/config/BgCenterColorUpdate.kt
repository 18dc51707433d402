/*
 * Function object that writes its chosen color string into the config's bgCenterColor when
 * invoked.
 */
package com.torvinor.remember.widgets.datetime.config

import com.torvinor.repository.entity.po.DateTimeConfigDTO

internal class BgCenterColorUpdate(private val selectedColor: String) : (DateTimeConfigDTO) -> Unit {
    override fun invoke(cfg: DateTimeConfigDTO) {
        cfg.bgCenterColor = selectedColor
    }
}
