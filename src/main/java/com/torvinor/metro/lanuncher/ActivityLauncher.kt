/*
 * Starts the Activity class named by station.destination with the ticket's Intent, launched from
 * whatever object is passed as driver. go chooses the start call by driver type: an Activity or
 * Fragment starts it directly, optionally for a result, while any other Context adds
 * FLAG_ACTIVITY_NEW_TASK. generateIntent applies the same target class and flag but returns the
 * Intent instead of starting it. A null station makes go do nothing and generateIntent return
 * null.
 */
package com.torvinor.metro.lanuncher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torvinor.metro.StationMeta
import com.torvinor.metro.Ticket

/**
 * description: 启动acticity
 *
 */
class ActivityLauncher(
    station: StationMeta?,
    ticket: Ticket,
    driver: Any
) : AbstractLauncher(station, ticket, driver) {

    /**
     * @see Activity.startActivity
     * @see Activity.startActivityForResult
     * @see Activity.overridePendingTransition
     */
    fun go(
        requestCode: Int = -1,
        options: Bundle? = null
    ) {
        // With no station, go returns without starting anything.
        station ?: return

        val destination = station.destination
        val intent = ticket.intent
        val enterAnim = ticket.enterAnim
        val exitAnim = ticket.exitAnim
        // Order matters here: an Activity is also a Context, so the Activity case must come first
        // or it would get NEW_TASK and skip the transition. A driver of any other type matches no
        // case and nothing is started.
        when (driver) {
            is Activity -> {
                // -1 means no result is wanted; any other value, e.g. 100, starts for a result
                // that comes back to the driver under code 100.
                if (requestCode != -1) {
                    driver.startActivityForResult(intent.setClass(driver, destination), requestCode, options)
                } else {
                    driver.startActivity(intent.setClass(driver, destination), options)
                }

                // A value of 0 means no animation for that side, so the default transition is kept
                // only when both are 0.
                if (enterAnim != 0 || exitAnim != 0) {
                    driver.overridePendingTransition(enterAnim, exitAnim)
                }
            }
            is Fragment -> {
                // requireContext throws if the Fragment is not attached.
                if (requestCode != -1) {
                    driver.startActivityForResult(intent.setClass(driver.requireContext(), destination), requestCode, options)
                } else {
                    driver.startActivity(intent.setClass(driver.requireContext(), destination), options)
                }
            }
            is Context -> {
                driver.startActivity(
                    intent.setClass(driver, destination)
                        /**  start background Activity
                         * 非 Activity 的 Context 需要主动添加 例如 Application 启动 Activity
                         */
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    options
                )
            }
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
            is Fragment -> intent.setClass(driver.requireContext(), destination)
            is Context -> {
                intent.setClass(driver, destination)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // If driver matched no case, the Intent is returned without a target class.
        return intent
    }
}
