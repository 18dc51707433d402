/*
 * Loads and saves the WebDav backup settings for the UI. checkWebDavStatus reads the local app
 * config and posts whether WebDav is enabled and the backup frequency; setWebDavFrequency stores a
 * new frequency and posts it to the same field.
 */
package com.torvinor.remember.ui.setting.backups.remote.setting

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.repository.RepositoryFactory
import java.util.Date

class WebdavSettingVM(application: Application) : BaseViewModelImpl(application) {

    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }

    val isSettingWebDav = BusMutableLiveData<Boolean>()
    val backupFrequency = BusMutableLiveData<Int>()

    /**
     * 查看WebDav 设置状态
     */
    fun checkWebDavStatus() {

        val appConfig = localAppRepo.appConfig
        isSettingWebDav.postValue(appConfig.isWebDavEnable())
        // A stored null frequency is posted as 7.
        backupFrequency.postValue(appConfig.webDavBackupFrequency ?: 7)
    }

    /**
     * 设置备份周期
     */
    fun setWebDavFrequency(frequency: Int) {
        localAppRepo.saveConfigStuff {
            webDavBackupFrequency = frequency
            // The check time is reset to now in the same save block that sets the frequency.
            webDavBackupCheckDateTime = Date().time
        }
        // Posts the passed value directly instead of re-reading the saved config.
        backupFrequency.postValue(frequency)
    }
}
