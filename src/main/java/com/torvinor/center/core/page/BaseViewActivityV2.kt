/*
 * Base activity built around a layout resource id. During creation it sets the custom theme,
 * transparent status and navigation bars, light or dark window handling and exclusion from
 * recents, then applies the language change. Each resume restarts Glide loads and may open the
 * lock screen, each pause stops those loads, and a night or day mode switch recreates the
 * activity.
 */
package com.torvinor.center.core.page

import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.torvinor.center.AppData
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.excludeFromRecentAuto
import com.torvinor.center.ktx.getCustomTheme
import com.torvinor.center.ktx.initLightDarkWindow
import com.torvinor.metro.Metro
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.core.activity.BaseActivityV2
import java.util.Calendar

abstract class BaseViewActivityV2 :BaseActivityV2, BaseViewInit {
    companion object {
        const val RQUEST_TO_LOCK = 0x63
    }
    /**
     * The layout id goes straight to BaseActivityV2; each subclass chooses its layout here.
     */
    constructor(@LayoutRes contentLayoutId:Int):super(contentLayoutId)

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

    /**
     * Final and empty, so subclasses cannot add work at this hook.
     */
    final override fun afterViewAttachBaseViewAction(savedInstanceState: Bundle?) {
    }

    /**
     * Glide loads stopped in onPause restart here before the lock check.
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
        // UI_MODE_NIGHT_UNDEFINED falls through both branches and leaves the activity as is.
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
        // A null lockTime counts as 0 and always passes; otherwise the current time in
        // milliseconds must reach lockTime.
        val isReachLockTime = Calendar.getInstance().time.time>= (mAppConfig.lockTime?:0)
        val isPwdLock = !mAppConfig.gestureLock.isNullOrBlank()
        // All four conditions must hold: a non-blank gesture lock, shouldLock set, no lock screen
        // already visible, and lock time reached.
        if (isPwdLock && AppData.shouldLock && !AppData.isLockVisible()&&isReachLockTime){
            // Reset first so the next resume does not open a second lock screen.
            AppData.shouldLock = false
            Metro.with(this).path("/security/lock")
                .go(RQUEST_TO_LOCK)
        }
    }
}
