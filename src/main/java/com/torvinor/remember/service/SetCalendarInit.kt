/*
 * Sets isCalendarInit to true on the given config, changing it in place.
 */
package com.torvinor.remember.service

import com.torvinor.repository.entity.po.AppConfigPO

internal val SetCalendarInit: (AppConfigPO) -> Unit = { it.isCalendarInit = true }
