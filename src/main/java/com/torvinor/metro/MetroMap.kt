package com.torvinor.metro

import android.app.Activity
import android.app.Service
import androidx.fragment.app.Fragment
import com.torvinor.metro.transfer.Transfer

/**
 * The route table: path -> station, and the transfers every trip passes through, in the order added.
 */
object MetroMap {
    private val stations = HashMap<String, StationMeta>()
    val transfers = ArrayList<Transfer>()

    /** The type is inferred from the class as Metro.scan does; anything else counts as an activity. */
    fun addStation(path: String, clazz: Class<*>) {
        val type = when {
            Activity::class.java.isAssignableFrom(clazz) -> StationType.ACTIVITY
            Service::class.java.isAssignableFrom(clazz) -> StationType.SERVICE
            Fragment::class.java.isAssignableFrom(clazz) -> StationType.FRAGMENT
            else -> StationType.ACTIVITY
        }
        stations[path] = StationMeta(path, clazz, type)
    }

    fun addTransfer(transfer: Transfer) {
        transfers.add(transfer)
    }

    fun lookup(path: String): StationMeta? = stations[path]
}
