/*
 * Exposes the app configuration, read from a local repository that is created lazily on first
 * access.
 */
package com.torvinor.center

import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.repository.RepositoryFactory

object AppCenter {
    private val localAppRepo by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * Each read of this property calls getAppConfig again.
     */
    @get:JvmName("appConfigValue")
    val appConfig: AppConfigPO get() = getAppConfig()

    fun getAppConfig(): AppConfigPO {
        return localAppRepo.getAppConfig()
    }
}
