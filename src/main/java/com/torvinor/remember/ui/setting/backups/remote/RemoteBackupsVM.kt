/*
 * Backs up the local ObjectBox data file to a WebDAV server under "Remember/Backups/", and lists,
 * deletes, restores and shares those backups. Each action runs in launch and reports through the
 * BusMutableLiveData fields the UI observes, while progressBar is shown and then cleared in
 * onFinal. Each upload also keeps a copy in a local folder under the same name, so getBackUpFile
 * can reuse that copy before it downloads anything. getList and createBackupsFile read
 * isSettingWebDav.value, which checkWebDavStatus sets; only an explicit false blocks them, so an
 * unset value lets them go on.
 */
package com.torvinor.remember.ui.setting.backups.remote

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.center.ktx.isNetworkAlive
import com.torvinor.remember.R
import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.helper.FileHelper
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getCurrentTimeStamp
import com.torvinor.ui.ktx.isFileExist
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteBackupsVM(application: Application) : BaseViewModelImpl(application) {

    //  local Data Source
    internal val localAppRepo by lazy { RepositoryFactory.local().appRepository() }
    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }
    private val localTagRepo by lazy { RepositoryFactory.local().tagRepository() }
    private val localRelationRepo by lazy { RepositoryFactory.local().relationDayTagRepository() }

    //  os file
    val DB_DIR: String by lazy { mContext.filesDir.toString() + "/objectbox/objectbox/data.mdb" }
    /**
     * The trailing slash lets file names be appended directly, as in "$BACKUPS_DIR$fileName".
     */
    val BACKUPS_DIR: String by lazy { mContext.getExternalFilesDir("backup_remote").toString() + "/" }

    //  Data status
    val isSettingWebDav = BusMutableLiveData<Boolean>()
    val shouldSetWebDav = BusMutableLiveData<Boolean>()
    val fileAddDTO = BusMutableLiveData<Boolean>()
    /**
     * A null value means no network or a failed listing, and an empty list means WebDAV is not set
     * up. Otherwise each pair holds the file name and its formatted modification time.
     */
    val fileListDTO = BusMutableLiveData<List<Pair<String, String>>>()
    /**
     * Echoes the list position back after a delete succeeds, or posts null when the delete throws.
     */
    val deleteIndex = BusMutableLiveData<Int>()
    val rebootVO = BusMutableLiveData<Boolean>()
    val shareFile = BusMutableLiveData<File>()

    /**
     * 判断WebDAV服务是否已经配置
     */
    fun checkWebDavStatus() {
        val config = localAppRepo.getAppConfig()
        isSettingWebDav.postValue(config.isWebDavEnable())
    }

    /**
     * 获取文件列表
     */
    fun getList(page: Int, size: Int) {
        // The result goes to fileListDTO. The page and size values are not read in this block.
        launch(block = {
            if (!isNetworkAlive()) {
                fileListDTO.postValue(null)
                return@launch
            }
            if (isSettingWebDav.value == false) {
                fileListDTO.postValue(ArrayList())
                return@launch
            }

            val sardine = OkHttpSardine()
            val config = localAppRepo.getAppConfig()
            sardine.setCredentials(config.webDavAct, config.webDavPwd)
            val remoteDIR = config.webDavUrl + "Remember/Backups/"
            val list = withContext(Dispatchers.IO) {
                //  the first entry is the backups directory itself
                val pairList = sardine.list(remoteDIR).apply { removeAt(0) }
                        .map { Pair(it.name ?: it.displayName ?: "???.mdb", it.modified.time.formatDate()) }
                        .filter {
                            it.first.endsWith(".mdb")
                        }
                pairList
            }
            fileListDTO.postValue(list.reversed())
            return@launch
        }, error = {
            fileListDTO.postValue(null)
        })
    }

    fun createBackupsFile() {
        launch(block = {
            progressBar.postValue(ProgressBarVO())
            if (isSettingWebDav.value == false) {
                // With no configuration, the UI is asked to set up WebDAV instead; the progress
                // bar is still cleared by onFinal.
                shouldSetWebDav.postValue(true)
                return@launch
            }

            if (!isNetworkAlive()) {
                // Without a network the call returns without posting anything except the cleared
                // progress bar.
                return@launch
            }

            withContext(Dispatchers.IO) {

                val sardine = OkHttpSardine()
                val config = localAppRepo.getAppConfig()
                sardine.setCredentials(config.webDavAct, config.webDavPwd)
                val remoteDIR = config.webDavUrl + "Remember/Backups/"
                // The name is the app name, an underscore, the current time as yyyy_MM_dd_HHmmss,
                // and ".mdb". The same name is used for the remote file and the local copy, so
                // getBackUpFile can find the copy later.
                val fileName = mContext.getString(R.string.app_name) + "_" +
                        getCurrentTimeStamp().formatDate("yyyy_MM_dd_HHmmss") + ".mdb"
                // The local copy is made only after this upload returns, so a failed upload leaves
                // no local copy.
                sardine.put(remoteDIR + fileName, File(DB_DIR), "application/msaccess")
                //  记录下本地备份
                if (!FileHelper.isExist(BACKUPS_DIR)) File(BACKUPS_DIR).mkdirs()
                FileHelper.copyFile(DB_DIR, "$BACKUPS_DIR$fileName")
            }

            fileAddDTO.postValue(true)
        }, onFinal = {
            progressBar.postValue(null)
        })
    }

    fun deleteFile(fileName: String, position: Int) {
        launch(block = {
            progressBar.postValue(ProgressBarVO())

            if (!isNetworkAlive()) {
                return@launch
            }

            withContext(Dispatchers.IO) {
                val sardine = OkHttpSardine()
                val config = localAppRepo.getAppConfig()
                sardine.setCredentials(config.webDavAct, config.webDavPwd)
                val remoteDIR = config.webDavUrl + "Remember/Backups/"
                // The remote file is deleted first, and the local copy is removed only if that
                // call does not throw.
                sardine.delete(remoteDIR + fileName)
                FileHelper.deleteFile(BACKUPS_DIR + fileName)
            }

            deleteIndex.postValue(position)
        }, onFinal = {
            progressBar.postValue(null)
        }, error = {
            deleteIndex.postValue(null)
        })
    }

    private suspend fun getBackUpFile(fileName: String): File {
        if (!FileHelper.isExist(BACKUPS_DIR)) File(BACKUPS_DIR).mkdirs()
        // The network is checked even when a local copy exists, so offline restore and share fail
        // and reach the caller's error handler.
        if (!isNetworkAlive()) throw IllegalStateException("Network doesn't work!")
        val localFile = File("$BACKUPS_DIR$fileName")
        // A local copy with this name is returned without any network transfer.
        if (localFile.isFileExist()) {
            return localFile
        } else {

            withContext(Dispatchers.IO) {
                // The progress bar is shown only when a download is needed, and the caller's
                // onFinal clears it.
                progressBar.postValue(ProgressBarVO())
                val sardine = OkHttpSardine()
                val config = localAppRepo.getAppConfig()
                sardine.setCredentials(config.webDavAct, config.webDavPwd)
                val remoteDIR = config.webDavUrl + "Remember/Backups/"
                val dbIS = sardine.get(remoteDIR + fileName)
                FileHelper.writeFile(localFile, dbIS)
            }
            return localFile
        }
    }

    fun restoreBackupsFile(fileName: String) {
        launch(block = {
            val backUpFile = getBackUpFile(fileName)
            // The store is closed while the backup overwrites the database file, and reopened
            // before the repositories reset the restored data.
            ObjectBox.close()
            if (!FileHelper.copyFile(backUpFile.path, DB_DIR)) {
                // The store must be reopened even when the copy fails, so the app keeps a working
                // database before it reports the failure.
                ObjectBox.init()
                snackBar.postValue(mContext.getString(R.string.operation_fail))
                return@launch
            }

            //  关闭所有的连接，把数据中所有*=null，然后重启
            ObjectBox.init()
            val uid = UserCenter.getUid()
            // These run after the store is reopened, for the current user's uid only.
            localDayRepo.setAllDataNoSync(uid)
            localTagRepo.setAllDataNoSync(uid)
            localRelationRepo.setAllDataNoSync(uid)

            rebootVO.postValue(true)
        }, onFinal = {
            progressBar.postValue(null)
        }, error = {
            snackBar.postValue(mContext.getString(R.string.operation_fail))
        })
    }

    /**
     * Gets the backup from the local copy or downloads it, then hands the file to the UI through
     * shareFile.
     */
    fun shareBackupsFile(fileName: String) {
        launch(block = {
            val backUpFile = getBackUpFile(fileName)
            shareFile.postValue(backUpFile)
        }, onFinal = {
            progressBar.postValue(null)
        }, error = {
            snackBar.postValue(mContext.getString(R.string.operation_fail))
        })
    }

}
