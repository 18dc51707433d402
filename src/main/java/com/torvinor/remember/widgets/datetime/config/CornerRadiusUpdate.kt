/*
 * Function object that stores its corner radius into the config's cornerRadius when invoked.
 */
package com.torvinor.remember.widgets.datetime.config

import com.torvinor.repository.entity.po.DateTimeConfigDTO

internal class CornerRadiusUpdate(private val cornerRadius: Float): (DateTimeConfigDTO)->Unit {
    override fun invoke(cfg: DateTimeConfigDTO) {
        cfg.cornerRadius = cornerRadius
    }
}
