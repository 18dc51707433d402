/*
 * Checks for a newer app version and records when a check was made. checkVersion reads remote
 * version info when the network is up and compares its latest version code with a fixed local
 * code. It then either passes the download details to an update class found by reflection or posts
 * an up-to-date message. modifyCheckVersionTime saves the current time in the local config.
 */
package com.torvinor.remember.ui.setting.about

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.ktx.isNetworkAlive
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.VersionInfoDTO
import com.torvinor.repository.repository.RepositoryFactory
import java.util.Date

class AboutAppVM(application: Application) : BaseViewModelImpl(application) {

    private val appRepo by lazy { RepositoryFactory.local().appRepository() }
    private val remoteAppRepo by lazy { RepositoryFactory.remote().appRepository() }

    val versionDialog = BusMutableLiveData<VersionInfoDTO>()

    fun checkVersion() {
        // Posts nothing when the network is down, when the status is not 200, or when the result
        // is null.
        launch(block = {
            if (isNetworkAlive()) {
                val dto = remoteAppRepo.getVersionInfo()
                if (dto.status == 200) {
                    dto.result?.also {
                        val remoteVersionCode = it.latestVersionCode
                        // Example: a remote code of 311 starts the update; 310 or lower shows the
                        // up-to-date message.
                        val localVersionCode = 310
                        if (remoteVersionCode > localVersionCode) {//远端版本号大于本地版本号，需要提示用户进行更新
                            activeUpdate(it.downloadUrl, it.newVersion, it.updateDescription)
                        } else {
                            snackBar.postValue(mContext.getString(R.string.module_about_app_is_new_version_already))
                        }
                    }
                }
            }
        })
    }

    private fun activeUpdate(downloadUrl: String?, newVersion: String?, updateDescription: String?) {
        try {
            val versionCenter = "com.torvinor.remember.mod_domestic.silentupdate.SilentUpdateCenter"
            // The class and its static checkVersion(String, String, String) method are looked up
            // at runtime. If either is missing, the exception is caught and only its stack trace
            // is printed.
            Class.forName(versionCenter)
                .getMethod(
                    "checkVersion",
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                .invoke(null, downloadUrl, newVersion, updateDescription)
        } catch (e :Exception){
            e.printStackTrace()
        }
    }

    fun modifyCheckVersionTime() {
        appRepo.saveConfigStuff {
            // Stores the time in epoch milliseconds.
            checkVersionDateTime = Date().time
        }
    }
}
