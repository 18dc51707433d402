/*
 * Function object that stores its integer choice into the config's bgType when invoked.
 */
package com.torvinor.remember.widgets.datetime.config

import com.torvinor.repository.entity.po.DateTimeConfigDTO

internal class BgTypeUpdate(private val which: Int): (DateTimeConfigDTO)->Unit {
    override fun invoke(cfg: DateTimeConfigDTO) {
        cfg.bgType = which
    }
}
