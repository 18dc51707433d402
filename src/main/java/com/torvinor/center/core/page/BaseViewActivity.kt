/*
 * Base activity that, during creation, sets the custom theme, transparent status and navigation
 * bars, light or dark window handling and exclusion from recents, then applies the language change
 * and runs checkDeathDay. On every resume it may open the lock screen. Glide loads pause and
 * resume with the activity, and a switch between night and day mode recreates it.
 */
package com.torvinor.center.core.page

import android.content.res.Configuration
import android.os.Bundle
import com.bumptech.glide.Glide
import com.torvinor.center.AppData
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.checkDeathDay
import com.torvinor.center.ktx.excludeFromRecentAuto
import com.torvinor.center.ktx.getCustomTheme
import com.torvinor.center.ktx.initLightDarkWindow
import com.torvinor.metro.Metro
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.core.activity.BaseActivity
import java.util.Calendar

@Deprecated(message = "请使用BaseViewActivityV2")
abstract class BaseViewActivity : BaseActivity(), BaseViewInit {

    companion object {
        /**
         * Request code passed when navigating to the lock route in checkLock.
         */
        const val RQUEST_TO_LOCK = 0x63
    }

    /**
     * Final, so every subclass gets this same theme and window setup; the theme is set before the
     * window calls that follow.
     */
    final override fun beforeSuperCreate(savedInstanceState: Bundle?) {
        setTheme(getCustomTheme(this))
        //透明
        StatusNavigationBar.setStatusNavigationBarTransparent(window)
        //判断亮色主题还是暗色主题
        initLightDarkWindow(this)
        //不将本APP添加进近期任务列表
        excludeFromRecentAuto(this)
    }

    final override fun beforeViewAttachBaseViewAction(savedInstanceState: Bundle?) {
        LanguageHelper.applyChange(this)
        val config = resources.configuration
    }

    final override fun afterViewAttachBaseViewAction(savedInstanceState: Bundle?) {
        checkDeathDay(this)
    }

    /**
     * Restarts Glide loads paused in onPause, then runs the lock check on every resume.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(this).resumeRequests()
        checkLock()
    }

    override fun onPause() {
        super.onPause()
        Glide.with(this).pauseRequests()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of uiMode are compared; UI_MODE_NIGHT_UNDEFINED matches neither
        // branch, so no recreate happens then.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                recreate()
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                recreate()
            }
        }
    }

    private fun checkLock(){
        val mAppConfig = RepositoryFactory.local().appRepository().getAppConfig()
        // A null lockTime becomes 0, so any current time in milliseconds passes; with lockTime
        // 1000 and now 999 the check is false and no lock opens.
        val isReachLockTime = Calendar.getInstance().time.time>= (mAppConfig.lockTime?:0)
        // A null or blank gestureLock means no lock is set, so the screen is never opened.
        val isPwdLock = !mAppConfig.gestureLock.isNullOrBlank()
        if (isPwdLock && AppData.shouldLock && !AppData.isLockVisible()&&isReachLockTime){
            // Cleared before navigating so later resumes do not open the lock again until
            // shouldLock is set true once more.
            AppData.shouldLock = false
            Metro.with(this).path("/security/lock")
                .go(RQUEST_TO_LOCK)
        }
    }
}
