/*
 * Maps a StationType to its launcher, passing station, ticket and driver through unchanged;
 * callers cast the AbstractLauncher result to reach go, bind or generateIntent.
 */
package com.torvinor.metro.lanuncher

import com.torvinor.metro.StationMeta
import com.torvinor.metro.StationType
import com.torvinor.metro.Ticket

/**
 * description: LauncherFactory
 *
 */
object LauncherFactory {
    fun create(
        type: StationType,
        station: StationMeta?,
        ticket: Ticket,
        driver: Any
    ): AbstractLauncher {
        // The when has no else branch, so every StationType must be listed here.
        return when (type) {
            StationType.ACTIVITY -> ActivityLauncher(station, ticket, driver)
            StationType.FRAGMENT -> FragmentLauncher(station, ticket, driver)
            StationType.SERVICE -> ServiceLauncher(station, ticket, driver)
        }
    }
}
