/*
 * Runs the gesture-lock screen in one of three modes, chosen by the intent's "mode" extra. It can
 * set a new pattern, which is drawn twice and saved to the app config. It can remove the saved
 * pattern once it is drawn correctly. Or it can check the pattern, and optionally a fingerprint,
 * before letting the user in. initRender attaches one PatternLockViewListener for the current
 * mode, and each listener turns the dots into a string with PatternLockUtils and compares it with
 * the earlier drawing or the stored gestureLock. A passed check goes through dispatchGo, and
 * onResume and onStop keep AppData.isLockVisible and AppData.shouldLock in step with the screen.
 */
package com.torvinor.remember.ui.security.lockset

import android.os.Bundle
import android.os.Handler
import by.kirich1409.viewbindingdelegate.viewBinding
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.torvinor.center.AppData
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.lib_core.loge
import com.torvinor.metro.Metro
import com.torvinor.remember.BuildConfig
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityLockSetBinding
import com.torvinor.remember.helper.FingerPrintLockHelper
import com.torvinor.remember.helper.VibratorController
import com.torvinor.remember.ktx.showSnackbar
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.backHomeTable
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.toast
import com.torvinor.ui.ktx.visible
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint

class LockSetAy : BaseViewActivity() {

  val vb: ActivityLockSetBinding by viewBinding(ActivityLockSetBinding::bind)
  private val TAG ="lockSet"
  /**
   * Copied into AppData.shouldLock in onStop. Only a back press in check mode sets it true, so
   * leaving a check without passing keeps the app locked.
   */
  private var shouldLockInner = false
  /**
   * All reads and writes of the app config (gestureLock, fingerLock, lock time) in this screen go
   * through this repository.
   */
  val appRepo by lazy { RepositoryFactory.local().appRepository() }

  /**
   * The values expected in the "mode" extra. Any other value matches no branch, so no title is set
   * and no pattern listener is attached.
   */
  companion object{
    val MODE_LOCK_SETUP = 0x00
    val MODE_LOCK_RELEASE = 0x01
    val MODE_LOCK_CHECK = 0x02
  }

  override fun beforeViewAttach(savedInstanceState: Bundle?) {
    // A launch without extras gives check mode with isBackHome false, so a passed check returns
    // RESULT_OK to the caller instead of opening the main page.
    mode = intent.getIntExtra("mode", MODE_LOCK_CHECK)
    isBackHome = intent.getBooleanExtra("isBackHome", false)
  }

  override fun getLayoutResID() = R.layout.activity_lock_set
  // Rendered once: the lock view keeps every listener added, so adding them again on each resume
  // would run a drawing twice (and save a new lock without its confirmation).
  override fun afterViewAttach(savedInstanceState: Bundle?) {
    initRender()
    initInteraction()
  }


  /**
   * The first and second drawings in setup mode. pattern1Pwd is not reset after a mismatch, so
   * every later drawing is compared with that first one.
   */
  private var pattern1Pwd = ""
  private var pattern2Pwd = ""
  /**
   * Both initial values are replaced from the intent in beforeViewAttach, before afterViewAttach
   * renders anything.
   */
  private var mode = MODE_LOCK_CHECK
  private var isBackHome =true


  override fun onResume() {
    // Together with onStop, this keeps AppData.isLockVisible true exactly while the screen is
    // between resume and stop.
    AppData.isLockVisible = true
    super.onResume()
  }

  override fun initRender() {
    // The back icon is replaced with the theme's close drawable.
    vb.mToolBar.initWithBack(this,"").navigationIcon {
      setImageDrawable(resolveDrawable(R.attr.drawableNavClose))
    }

    when (mode) {
      MODE_LOCK_SETUP -> {
        vb.mToolBar.centerTitle {
          text = getString(R.string.module_security_gesture_lock_set)
        }
        modeSetUp()
      }
      MODE_LOCK_RELEASE -> {
        vb.mToolBar.centerTitle {
          text = getString(R.string.module_security_gesture_lock_release)
        }
        modeRelease()
      }
      // Check mode gets no toolbar title; its tip text is set in modeCheck according to whether
      // fingerprint unlock is on.
      MODE_LOCK_CHECK -> {
        modeCheck()
      }
    }

  }

  override fun initInteraction() {
    super.initInteraction()
    when (mode) {
      MODE_LOCK_SETUP -> {
      }
      MODE_LOCK_RELEASE -> {
      }
      MODE_LOCK_CHECK -> {
        // Long press clears the saved gesture lock; only in debug builds, as it asks for no pattern
        if (BuildConfig.DEBUG) vb.tvRememberStudio.setOnLongClickListener {
          appRepo.saveConfigStuff {
            gestureLock = ""
          }
          this.toast(getString(R.string.module_security_gesture_lock_reset_success))
          this.finish()
          true
        }
      }
    }
  }

  private fun modeSetUp(){
    vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_draw)
    // This listener drives the draw-then-confirm flow.
    vb.lockView.addPatternLockListener(object : PatternLockViewListener {
      override fun onStarted() {
        loge("Pattern drawing started", tag = TAG)
        vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorPrimaryText))
      }

      override fun onProgress(progressPattern: MutableList<PatternLockView.Dot>?) {
        loge("Pattern progress", tag = TAG)
        vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_release_finger)
      }

      override fun onComplete(pattern: MutableList<PatternLockView.Dot>?) {
        loge("Pattern complete", tag = TAG)
        val pwd = PatternLockUtils.patternToString(vb.lockView, pattern)
        // Drawings shorter than four characters are rejected without touching pattern1Pwd, so the
        // user simply draws again at the same step.
        if (pwd.length < 4) {
          vb.lockView.viewMode = PatternLockView.PatternViewMode.WRONG
          vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_line_4)
          vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorWaringLight))
        }else{
          // Example: a first drawing "0124" is stored and the grid is cleared. A second "0124"
          // saves it, while "0125" shows the mismatch tip, and the next drawing is again compared
          // with "0124".
          if (pattern1Pwd.isBlank()) {
            vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_confirm)
            pattern1Pwd = pwd
            // The grid is cleared so the confirming drawing starts from an empty grid.
            vb.lockView.clearPattern()
          } else {
            pattern2Pwd = pwd
            if (pattern1Pwd == pattern2Pwd) {
              appRepo.saveConfigStuff{
                gestureLock = pwd
              }
              setResult(RESULT_OK)
              // In setup mode, back keeps shouldLockInner false and finishes through super, so the
              // RESULT_OK set just before reaches the caller.
              onBackPressed()
            }else{
              vb.lockView.viewMode = PatternLockView.PatternViewMode.WRONG
              vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_2_pwd_wrong)
            }
          }
        }
      }

      override fun onCleared() {
        loge("Pattern has been cleared", tag = TAG)
      }
    })
  }

  private fun modeRelease() {
    vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_draw_2_release)
    vb.lockView.addPatternLockListener(object : PatternLockViewListener {
      override fun onStarted() {
        loge("Pattern drawing started", tag = TAG)
        vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorPrimaryText))
      }

      override fun onProgress(progressPattern: MutableList<PatternLockView.Dot>?) {
        loge("Pattern progress", tag = TAG)
        vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_release_finger)
      }

      override fun onComplete(pattern: MutableList<PatternLockView.Dot>?) {
        loge("Pattern complete", tag = TAG)
        val currentPwd = PatternLockUtils.patternToString(vb.lockView, pattern)
        if (currentPwd.length < 4) {
          vb.lockView.viewMode = PatternLockView.PatternViewMode.WRONG
          vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_line_4)
          vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorWaringLight))
        }else{
          // The saved pattern is read fresh on every attempt, unlike check mode, which uses one
          // snapshot.
          if (currentPwd == appRepo.getAppConfig().gestureLock) {
            // Removing the pattern also switches off fingerprint unlock, which modeCheck offers
            // only when fingerLock is true.
            appRepo.saveConfigStuff {
              gestureLock = ""
              fingerLock = false
            }
            setResult(RESULT_OK)
            onBackPressed()
          }else{
            vb.lockView.viewMode = PatternLockView.PatternViewMode.WRONG
            vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_draw_2_wrong)
            vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorWaringLight))
          }
        }
      }

      override fun onCleared() {
        loge("Pattern has been cleared", tag = TAG)
      }
    })
  }

  private fun modeCheck() {
    // This config is read once, so the listeners below compare against the gestureLock stored when
    // the screen was rendered.
    val mAppConfig = appRepo.getAppConfig()
    // Comparing with true treats a null fingerLock the same as false.
    if (mAppConfig.fingerLock == true) {
      vb.tvTip.text = getString(R.string.module_security_gesture_fingerprint_lock_check)
    } else {
      vb.tvTip.text = getString(R.string.module_security_gesture_lock_check)
    }

    vb.lockView.addPatternLockListener(object : PatternLockViewListener {
      override fun onStarted() {
        loge("Pattern drawing started", tag = TAG)
        vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorPrimaryText))
      }

      override fun onProgress(progressPattern: MutableList<PatternLockView.Dot>?) {
        loge("Pattern progress", tag = TAG)
        vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_release_finger)
      }

      override fun onComplete(pattern: MutableList<PatternLockView.Dot>?) {
        loge("Pattern complete", tag = TAG)
        val pwd = PatternLockUtils.patternToString(vb.lockView, pattern)
        if (pwd.length < 4) {
          vb.lockView.viewMode = PatternLockView.PatternViewMode.WRONG
          vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_line_4)
          vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorWaringLight))
        }else{
          if (pwd == mAppConfig.gestureLock) {
            dispatchGo()
          }else{
            vb.lockView.viewMode = PatternLockView.PatternViewMode.WRONG
            vb.tvTip.text = getString(R.string.module_security_gesture_lock_set_draw_2_wrong)
            vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorWaringLight))
          }
        }

      }

      override fun onCleared() {
        loge("Pattern has been cleared", tag = TAG)
      }
    })
    // Fingerprint identification runs alongside the pattern listener, and whichever passes first
    // calls dispatchGo.
    if (mAppConfig.fingerLock == true) {
      val vc = VibratorController(this)
      vb.ivFingerPrint.visible()

      vb.ivFingerPrint.setColorFilter(this.resolveColor(R.attr.colorIcon))
      FingerPrintLockHelper.startIdentify(3, object : BaseFingerprint.IdentifyListener {
        override fun onSucceed() {
          vc.vibrateForSelection()
          vb.ivFingerPrint.setColorFilter(this@LockSetAy.getColorPro(R.color.colorPass))
          // Identification is cancelled before dispatchGo so that no further fingerprint callbacks
          // arrive while the screen is closing.
          FingerPrintLockHelper.cancelIdentify()
          dispatchGo()
        }

        override fun onNotMatch(availableTimes: Int) {
          vb.ivFingerPrint.setColorFilter(this@LockSetAy.getColorPro(R.color.colorWaringLight))
          // availableTimes, the number of tries the library reports as left, is shown in the
          // snackbar text.
          contentView.showSnackbar(getString(R.string.module_security_fingerprint_wrong, availableTimes.toString()))
        }

        // After a failure, the fingerprint icon is hidden and the pattern becomes the only way in.
        override fun onFailed(isDeviceLocked: Boolean) {
          FingerPrintLockHelper.cancelIdentify()
          contentView.showSnackbar(getString(R.string.module_security_fingerprint_wrong_2_drawn))
          vb.ivFingerPrint.gone()
        }

        override fun onStartFailedByDeviceLocked() {
          FingerPrintLockHelper.cancelIdentify()
          vb.ivFingerPrint.gone()
        }

      })
    } else {
      vb.ivFingerPrint.gone()
    }
  }


  /**
   * Called on a passed check. It clears AppData.shouldLock and stores a new lock time through
   * refreshLockTime, then either opens /main or returns RESULT_OK to the caller.
   */
  fun dispatchGo() {
    AppData.shouldLock = false
    appRepo.saveConfigStuff {
      refreshLockTime()
    }
    if (isBackHome) {
      Metro
        .with(this)
        .path("/main")
        .overridePendingTransition(R.anim.fade_in, R.anim.noting)
        .go()
      // finish is posted 100 ms later, so the navigation to /main with its fade is started before
      // this activity closes.
      Handler().postDelayed({
        finish()
      }, 100)
    }else{
      setResult(RESULT_OK)
      finish()
    }
  }

  /**
   * Each mode sets shouldLockInner before finishing, and onStop later copies it into
   * AppData.shouldLock.
   */
  override fun onBackPressed() {
    when (mode) {
      MODE_LOCK_SETUP -> {
        shouldLockInner = false
        super.onBackPressed()
      }
      MODE_LOCK_CHECK -> {
        // Leaving check mode without passing keeps the app locked. The pattern and tip colour are
        // reset, and backHomeTable is called after the activity finishes.
        shouldLockInner = true
        vb.tvTip.setTextColor(this@LockSetAy.getColorPro(R.color.colorPrimaryText))
        vb.lockView.clearPattern()
        super.onBackPressed()
        backHomeTable()

      }
      MODE_LOCK_RELEASE -> {
        shouldLockInner = false
        super.onBackPressed()
      }
    }
  }

  override fun onStop() {
    AppData.isLockVisible = false
    // This runs after dispatchGo, so AppData.shouldLock stays false after a passed check only
    // because shouldLockInner is still false then.
    AppData.shouldLock = shouldLockInner
    super.onStop()
  }

  override fun onDestroy() {
    // Stops any fingerprint identification still running when the activity is destroyed without a
    // success or failure callback.
    FingerPrintLockHelper.cancelIdentify()
    super.onDestroy()
  }

}
