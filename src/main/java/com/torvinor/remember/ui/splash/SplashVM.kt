/*
 * Supplies the splash screen's lock decision from the locally stored app config, read through a
 * lazily created local repository.
 */
package com.torvinor.remember.ui.splash

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import java.util.Calendar

class SplashVM(application: Application) : BaseViewModelImpl(application) {

    private val appRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * True only when a gesture is saved and the current epoch milliseconds are at least lockTime.
     * A null lockTime counts as 0, so a saved gesture with no lock time always locks. For example,
     * lockTime 1000 with now at 999 gives false.
     */
    fun checkShouldLock(): Boolean {
        val appConfig = appRepo.getAppConfig()
        //如果当前时间是大于等于锁屏时间的，则需要锁屏
        //如果有设置手势密码，且触发了锁屏
        return appConfig.gestureLock.isNullOrBlank() == false &&
                (Calendar.getInstance().time.time >= (appConfig.lockTime ?: 0))
    }

    /**
     * App安装至今的间隔时间
     */
    fun getDiffDays4AppIn(): Long {
        return appRepo.diffDays4AppIn
    }
}
