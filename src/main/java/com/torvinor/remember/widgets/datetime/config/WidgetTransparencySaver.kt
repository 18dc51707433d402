/*
 * Config-mutating function that, when invoked, writes the transparency value given at construction
 * into a DateTimeConfigDTO.
 */
package com.torvinor.remember.widgets.datetime.config

import com.torvinor.repository.entity.po.DateTimeConfigDTO

internal class WidgetTransparencySaver(
    private val widgetTransparency: Int
) : (DateTimeConfigDTO) -> Unit {
    override fun invoke(config: DateTimeConfigDTO) {
        config.widgetTransparency = widgetTransparency
    }
}
