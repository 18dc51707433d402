/*
 * Drives a security settings screen whose state lives in appRepo.appConfig: a gesture-lock switch,
 * a lock-delay picker and a fingerprint-lock switch. The gesture switch opens the "/security/lock"
 * route in setup or release mode, depending on whether a gesture lock is saved. onActivityResult
 * then redraws the switch from config and shows a snackbar on RESULT_OK. The delay row saves the
 * picked minutes and calls refreshLockTime. The fingerprint row is redrawn on every onResume and
 * is shown only while a gesture lock exists.
 */
package com.torvinor.remember.ui.setting.security

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.helper.FingerPrintLockHelper
import com.torvinor.remember.ktx.showSnackbar
import com.torvinor.remember.ui.security.lockset.LockSetAy
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

/**
 *
 *@description 安全性设定
 */



class SecurityAy : BaseViewActivity() {


    /**
     * Request code for the setup flow; onActivityResult compares against it to pick the setup
     * success message.
     */
    private var REQUST_SET_GESTURE_LOCK = 0


    private val REQUST_SET_GESTURE_LOCK_RELEASE = 1


    internal val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }


    private val vm by lazy { getViewModel(SecurityVM::class.java) }

    /**
     * initRender must run before initInteraction, because the delay label is drawn from config
     * before the row gets its click listener.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
    }

    /**
     * Redrawing here picks up a gesture lock set or released on the lock screen once the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        renderFingerLock()
    }

    override fun getLayoutResID() = R.layout.activity_security

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_setting_security))

        val linGestureLock = findViewById<ConstraintLayout>(R.id.linGestureLock)
        renderGestureLock()
        findViewById<SwitchCompat>(R.id.switchGestureLock).setOnClickListener {

            // A null or blank gesture lock means none is saved, so the click starts setup;
            // otherwise it starts release. The switch has already toggled on click, and
            // onActivityResult resets it from config, so a cancelled flow reverts it.
            if (appRepo.appConfig.gestureLock.isNullOrBlank()) {

                Metro.with(linGestureLock).path("/security/lock").put("mode", LockSetAy.MODE_LOCK_SETUP)
                        .go(REQUST_SET_GESTURE_LOCK)

            } else {

                Metro.with(linGestureLock).path("/security/lock").put("mode", LockSetAy.MODE_LOCK_RELEASE)
                        .go(REQUST_SET_GESTURE_LOCK_RELEASE)


            }
        }



        findViewById<LinearLayout>(R.id.linLockTime)
        // A null delay is treated as 0 and shown as locking immediately.
        renderLockTime(appRepo.appConfig.lockDelayMinute ?: 0)


    }

    override fun initInteraction() {

        val linLockTime = findViewById<LinearLayout>(R.id.linLockTime)
        // ignores further clicks for 600 ms after a handled one
        var isSingleClick = false
        // isSingleClick is shared by every click on this row. A click at 0 ms shows the picker and
        // sets the flag for 600 ms, so a click at 300 ms returns early and one at 700 ms is
        // handled.
        linLockTime.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch

                // The first entry is localized text, so toIntOrNull yields null and the choice
                // maps to 0. Picking "15" saves 15 and shows "15 " plus the unit string.
                val list = ArrayList<String>()
                list.add(getString(R.string.module_setting_security_lock_immediately))
                list.add("1")
                list.add("5")
                list.add("10")
                list.add("15")
                list.add("30")
                list.add("60")

                showListPicker(
                        getString(R.string.module_setting_security_lock_delay_time) + " " + getString(R.string.module_setting_security_lock_time_unite)
                        , list, callback = { dialog, _, text ->
                    val lockTime = text.toString().toIntOrNull() ?: 0
                    renderLockTime(lockTime)
                    appRepo.saveConfigStuff {
                        // The new delay is stored and refreshLockTime is called inside the same
                        // saveConfigStuff block.
                        lockDelayMinute = lockTime
                        refreshLockTime()
                    }
                })

                isSingleClick = true
                delay(600L)
                isSingleClick = false
            }
        }
    }


    /**
     * 锁延时时间
     */
    internal fun renderLockTime(minute: Int?) {
        // Null or 0 shows the "immediately" string; any other value, e.g. 5, shows "5 " followed
        // by the unit string.
        findViewById<TextView>(R.id.tvHolidayValue).text = if (minute == null || minute == 0) getString(R.string.module_setting_security_lock_immediately)
        else "${minute} ${getString(R.string.module_setting_security_lock_time_unite)}"
    }

    /**
     * 渲染指纹开关
     */
    private fun renderFingerLock() {

        val linFingerLock = findViewById<ConstraintLayout>(R.id.linFingerprintLock)
        // Fingerprint unlock is offered only on top of an existing gesture lock; without one the
        // row is hidden.
        val visible = !appRepo.appConfig.gestureLock.isNullOrBlank()
        if (!visible) {
            linFingerLock.gone()
        } else {

            val isVip = UserCenter.isVV()
            val switchFingerprintLock = findViewById<SwitchCompat>(R.id.switchFingerprintLock)
            // With fingerprint available, the switch is checked only when fingerLock is exactly
            // true, and enabled only when isVip is true. Otherwise the row is hidden and the
            // switch is unchecked and disabled.
            if (FingerPrintLockHelper.isFingerprintEnable()) {
                findViewById<ConstraintLayout>(R.id.linFingerprintLock).visible()
                switchFingerprintLock.isChecked = (appRepo.appConfig.fingerLock == true)
                switchFingerprintLock.isEnabled = isVip && visible
            }else{
                findViewById<ConstraintLayout>(R.id.linFingerprintLock).gone()
                switchFingerprintLock.isChecked = false
                switchFingerprintLock.isEnabled = false
            }

            // If isVip is false, a row click opens "/user/vip", with the same 600 ms guard as the
            // delay row. Otherwise the listener is cleared, so one left by an earlier resume does
            // not linger.
            if (!isVip) {
                // ignores further clicks for 600 ms after a handled one
                var isSingleClick = false
                linFingerLock.setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        Metro.with(linFingerLock).path("/user/vip").go(REQUES_VIP)
                        isSingleClick = true
                        delay(600L)
                        isSingleClick = false
                    }
                }
            } else {
                linFingerLock.setOnClickListener(null)
            }

            // Every toggle is written straight to fingerLock in config.
            switchFingerprintLock.setOnCheckedChangeListener { compoundButton, isChecked ->
                appRepo.saveConfigStuff { fingerLock = isChecked }
            }
        }

    }

    /**
     * 渲染手势开关
     */
    private fun renderGestureLock() {
        // Checked exactly when a non-blank gesture lock is saved.
        findViewById<SwitchCompat>(R.id.switchGestureLock).isChecked = !(appRepo.appConfig.gestureLock.isNullOrBlank())
    }

    /**
     * Request code passed with the "/user/vip" route.
     */
    internal val REQUES_VIP = 2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both lock request codes redraw the switch whatever the result; the success snackbar
        // appears only on RESULT_OK.
        if (requestCode == REQUST_SET_GESTURE_LOCK) {
            renderGestureLock()
            if (resultCode == Activity.RESULT_OK) {
                getContentView().showSnackbar(getString(R.string.module_security_gesture_lock_set_success))
            }
        } else if (requestCode == REQUST_SET_GESTURE_LOCK_RELEASE) {
            renderGestureLock()
            if (resultCode == Activity.RESULT_OK) {
                getContentView().showSnackbar(getString(R.string.module_security_gesture_lock_release_success))
            }
        }
    }
}
