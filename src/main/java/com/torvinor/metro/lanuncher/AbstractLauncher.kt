package com.torvinor.metro.lanuncher

import com.torvinor.metro.StationMeta
import com.torvinor.metro.Ticket

/**
 * description: Launcher
 *
 */
abstract class AbstractLauncher(
    protected val station: StationMeta?,
    protected val ticket: Ticket,
    protected val driver: Any
)
