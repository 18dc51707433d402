/*
 * Starts, binds or foreground-starts the Service class named by station.destination using the
 * ticket's Intent. Each method turns driver into a Context: an Activity or other Context is used
 * as is, while a Fragment is replaced by its host Activity. No flags are added for plain Contexts
 * here, unlike in the Activity launcher. A null station makes every method return without action,
 * and generateIntent then returns null.
 */
package com.torvinor.metro.lanuncher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.torvinor.metro.StationMeta
import com.torvinor.metro.Ticket

/**
 * description: 启动Service
 *
 */
class ServiceLauncher(station: StationMeta?, ticket: Ticket, driver: Any) : AbstractLauncher(station, ticket, driver) {

    /**
     * @see Activity.startService
     * @see FragmentActivity.startService
     *
     */
    fun go() {
        station ?: return

        val destination = station.destination
        val intent = ticket.intent

        // For a Fragment, requireActivity throws if the Fragment is detached; a driver of any
        // other type starts nothing.
        when (driver) {
            is Activity -> driver.startService(intent.setClass(driver, destination))
            is Fragment -> driver.requireActivity().startService(intent.setClass(driver.requireActivity(), destination))
            is Context -> driver.startService(intent.setClass(driver, destination))
        }
    }

    /**
     * @see Activity.bindService
     * @see FragmentActivity.bindService
     * @see BIND_AUTO_CREATE = 1
     */
    fun bind(conn: ServiceConnection, flags: Int = Context.BIND_AUTO_CREATE) {
        // With the default BIND_AUTO_CREATE, the service is created if it is not running and is
        // kept alive while conn stays bound.
        station ?: return

        val destination = station.destination
        val intent = ticket.intent
        // The Context is chosen as in go; the connected service is delivered through conn's
        // callbacks.
        when (driver) {
            is Activity -> driver.bindService(intent.setClass(driver, destination), conn, flags)
            is Fragment -> driver.requireActivity().bindService(intent.setClass(driver.requireActivity(), destination), conn, flags)
            is Context -> driver.bindService(intent.setClass(driver, destination), conn, flags)
        }
    }

    /**
     * 启动前台服务
     * @see Activity.startForegroundService
     * @see FragmentActivity.startForegroundService
     */
    fun goForeground() {
        station ?: return

        val destination = station.destination
        val intent = ticket.intent
        // A service started this way is expected to call startForeground soon after starting, or
        // the system stops it.
        when (driver) {
            is Activity -> driver.startForegroundService(intent.setClass(driver, destination))
            is Fragment -> driver.requireActivity().startForegroundService(intent.setClass(driver.requireActivity(), destination))
            is Context -> driver.startForegroundService(intent.setClass(driver, destination))
        }
    }

    /**
     * 生成intent 用于外部直接调用
     */
    fun generateIntent(): Intent? {
        station ?: return null

        val destination = station.destination
        val intent = ticket.intent
        when (driver) {
            is Activity -> intent.setClass(driver, destination)
            is Fragment -> intent.setClass(driver.requireActivity(), destination)
            is Context -> intent.setClass(driver, destination)
        }
        // If driver matched no case, the Intent is returned without a target class.
        return intent
    }
}
