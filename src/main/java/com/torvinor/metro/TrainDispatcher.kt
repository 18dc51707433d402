package com.torvinor.metro

import android.os.Bundle
import android.os.Parcelable
import com.torvinor.metro.lanuncher.ActivityLauncher
import com.torvinor.metro.lanuncher.FragmentLauncher
import com.torvinor.metro.lanuncher.LauncherFactory
import com.torvinor.metro.lanuncher.ServiceLauncher
import com.torvinor.metro.transfer.LogTransfer
import com.torvinor.metro.transfer.TransferChain
import java.io.Serializable

/**
 * Fills the ticket, runs it through MetroMap's transfers and starts the station it ends at.
 */
class TrainDispatcher(private val ticket: Ticket, private val driver: Any) {

    /** One put for all value types, so callers never hit an ambiguous overload; null puts nothing. */
    fun put(key: String, value: Any?): TrainDispatcher {
        val intent = ticket.intent
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
        }
        return this
    }

    fun overridePendingTransition(enterAnim: Int, exitAnim: Int): TrainDispatcher {
        ticket.overridePendingTransition(enterAnim, exitAnim)
        return this
    }

    fun go(requestCode: Int = -1, options: Bundle? = null) {
        val routed = route()
        val station = MetroMap.lookup(routed.path)
        when (val launcher = LauncherFactory.create(station?.type ?: StationType.ACTIVITY, station, routed, driver)) {
            is ActivityLauncher -> launcher.go(requestCode, options)
            is FragmentLauncher -> launcher.go(requestCode, options)
            is ServiceLauncher -> launcher.go()
        }
    }

    fun serviceLauncher(): ServiceLauncher {
        val routed = route()
        return ServiceLauncher(MetroMap.lookup(routed.path), routed, driver)
    }

    /** The transfer chain; LogTransfer ends it, since the last transfer must not call proceed. */
    private fun route(): Ticket =
        TransferChain(MetroMap.transfers + LogTransfer(), 0, ticket).proceed(ticket)
}
