/*
 * Shows a Fragment inside the FragmentAy Activity. It instantiates station.destination, gives it
 * the ticket Intent's extras as arguments, stores it in the shared FragmentAy.fragment property,
 * then starts FragmentAy with that Intent. Starting follows the driver rules of the Activity
 * launcher: an Activity or Fragment starts directly, optionally for a result, and other Contexts
 * add FLAG_ACTIVITY_NEW_TASK. generateIntent does the same instantiation and storing, so the
 * fragment is set up even if the returned Intent is never launched.
 */
package com.torvinor.metro.lanuncher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torvinor.metro.StationMeta
import com.torvinor.metro.Ticket
import com.torvinor.metro.ui.FragmentAy

/**
 * description: 启动Fragment
 *
 */
class FragmentLauncher(station: StationMeta?, ticket: Ticket, driver: Any) : AbstractLauncher(station, ticket, driver) {

    /**
     * @see Activity.startActivity
     * @see Activity.startActivityForResult
     * @see Activity.overridePendingTransition
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun go(
        requestCode: Int = -1,
        options: Bundle? = null
    ) {
        station ?: return

        val destination = station.destination
        val intent = ticket.intent
        val enterAnim = ticket.enterAnim
        val exitAnim = ticket.exitAnim

        // Class.newInstance needs an accessible no-argument constructor, else it throws the
        // declared exceptions; a destination that is not a Fragment fails the cast with
        // ClassCastException. Each call overwrites whatever FragmentAy.fragment held, and this
        // happens before FragmentAy is started below.
        FragmentAy.fragment = (destination.newInstance() as Fragment).apply {
            // If the Intent has no extras, the Fragment gets null arguments.
            arguments = intent.extras
        }

        // Activity must be tested before Context, because an Activity is also a Context.
        when (driver) {
            is Activity -> {
                // -1 means no result; another code such as 7 routes FragmentAy's result back to
                // the driver under 7.
                if (requestCode != -1) {
                    driver.startActivityForResult(intent.setClass(driver, FragmentAy::class.java), requestCode, options)
                } else {
                    driver.startActivity(intent.setClass(driver, FragmentAy::class.java), options)
                }

                // The transition is applied only for an Activity driver, and only when at least
                // one animation is non-zero.
                if (enterAnim != 0 || exitAnim != 0) {
                    driver.overridePendingTransition(enterAnim, exitAnim)
                }
            }
            is Fragment -> {
                if (requestCode != -1) {
                    driver.startActivityForResult(intent.setClass(driver.requireContext(), FragmentAy::class.java), requestCode, options)
                } else {
                    driver.startActivity(intent.setClass(driver.requireContext(), FragmentAy::class.java), options)
                }
            }
            is Context -> {
                driver.startActivity(
                    intent.setClass(driver, FragmentAy::class.java)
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
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun generateIntent(): Intent? {
        station ?: return null

        val destination = station.destination
        val intent = ticket.intent

        // As in go, just generating the Intent already replaces FragmentAy.fragment.
        FragmentAy.fragment = (destination.newInstance() as Fragment).apply {
            arguments = intent.extras
        }

        when (driver) {
            is Activity -> intent.setClass(driver, FragmentAy::class.java)
            is Fragment -> intent.setClass(driver.requireContext(), FragmentAy::class.java)
            is Context -> {
                intent.setClass(driver, FragmentAy::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // The returned Intent targets FragmentAy, not the destination class.
        return intent
    }
}
