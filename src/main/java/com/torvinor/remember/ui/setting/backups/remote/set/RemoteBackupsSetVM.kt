/*
 * Lets the user connect the app to a WebDAV server for remote backups, or disconnect from it. The
 * screen reads its state from appShareDTO, connectStatus and the inherited snackBar and
 * progressBar. connectWebDav checks the inputs, probes the server off the main thread and creates
 * the Remember/Backups/ folders. It saves the credentials only once every step has succeeded.
 */
package com.torvinor.remember.ui.setting.backups.remote.set

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.center.ktx.getInputPlsStr
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.thegrizzlylabs.sardineandroid.Sardine
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteBackupsSetVM(application: Application) : BaseViewModelImpl(application) {

    /**
     * Created lazily, so the factory lookup happens on first use.
     */
    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }
    val appShareDTO: BusMutableLiveData<AppConfigPO?> = BusMutableLiveData()
    val connectStatus: BusMutableLiveData<Boolean> = BusMutableLiveData()

    /**
     * Posts the stored config so the form can prefill; the value may be null.
     */
    fun checkWebDavData() {
        appShareDTO.postValue(localAppRepo.getAppConfig())
    }

    /**
     * Checks url, then act, then pwd; only the first blank one gets a prompt, and no connection is
     * tried.
     */
    fun connectWebDav(url: String, act: String, pwd: String) {
        when {
            url.isBlank() -> {
                snackBar.postValue(mContext.getInputPlsStr(R.string.module_backups_webdav_url))
            }
            act.isBlank() -> {
                snackBar.postValue(mContext.getInputPlsStr(R.string.module_backups_webdav_act))
            }
            pwd.isBlank() -> {
                snackBar.postValue(mContext.getInputPlsStr(R.string.module_backups_webdav_pwd))
            }
            else -> {
                launch {
                    // The readers add "Remember/Backups/" straight after the stored URL.
                    val davUrl = if (url.endsWith("/")) url else "$url/"
                    try {
                        progressBar.postValue(ProgressBarVO())
                        val sardine: Sardine = OkHttpSardine()
                        sardine.setCredentials(act, pwd)

                        // Network calls run on the IO dispatcher; the block's final value becomes
                        // isConnected.
                        val isConnected = withContext(Dispatchers.IO) {
                            var success = false
                            try {
                                // A failed probe is swallowed and counts as not connected, so it
                                // leads to the failure snackbar below.
                                success = sardine.exists(url)
                            } catch (_: Exception) {
                            }

                            if (success) {
                                //创建,如未创建
                                val rememberDir = davUrl.plus("Remember/")
                                // Errors from these folder calls are not caught here; the outer
                                // catch shows the failure message and nothing is saved.
                                if (!sardine.exists(rememberDir)) {
                                    sardine.createDirectory(rememberDir)
                                }
                                val backupsDir = rememberDir.plus("Backups/")
                                if (!sardine.exists(backupsDir)) {
                                    sardine.createDirectory(backupsDir)
                                }

                            }
                            success
                        }
                        if (isConnected) {
                            // Reached only after the probe and folder setup succeed; the URL is
                            // stored with its trailing slash.
                            localAppRepo.saveConfigStuff {
                                webDavUrl = davUrl
                                webDavAct = act
                                webDavPwd = pwd
                            }
                            connectStatus.postValue(true)
                        } else {
                            snackBar.postValue(mContext.getString(R.string.module_backups_webdav_connect_fail))
                        }
                    } catch (_: Exception) {
                        snackBar.postValue(mContext.getString(R.string.module_backups_webdav_connect_fail))
                    } finally {
                        // Runs on every path, so the spinner is always cleared.
                        progressBar.postValue(null)
                    }
                }
            }
        }

    }

    /**
     * Clears the account and password but keeps webDavUrl, then re-posts the config so the form
     * shows the cleared credentials.
     */
    fun disConnect(){
        launch {
            localAppRepo.saveConfigStuff {
                webDavAct = ""
                webDavPwd = ""
                connectStatus.postValue(false)
            }
            appShareDTO.postValue(localAppRepo.getAppConfig())
            connectStatus.postValue(false)
        }
    }
}
