/*
 * Lists, creates and restores local backups of the ObjectBox data file. Backups are copies of the
 * live data.mdb kept in the app's external "backup" directory, and results reach the UI through
 * the BusMutableLiveData fields and snackBar. A restore closes the store and copies the chosen
 * backup over the live file, keeping a ".saved" copy of the old file. It then reopens the store,
 * calls setAllDataNoSync on every repository and posts rebootVO. If any step throws, the error
 * handler puts the saved file back and reopens the store.
 */
package com.torvinor.remember.ui.setting.backups.local

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.coroutine.ErrorResponse
import com.torvinor.remember.R
import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalRelationDayTagRepository
import com.torvinor.repository.repository.local.LocalTagRepository
import com.torvinor.ui.helper.FileHelper
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getCurrentTimeStamp
import com.torvinor.ui.ktx.isFileExist
import java.io.File
import java.io.FileOutputStream

class LocalBackupsVM(application: Application) : BaseViewModelImpl(application) {

    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }
    private val localTagRepo by lazy { RepositoryFactory.local().tagRepository() }
    private val localRelationRepo by lazy { RepositoryFactory.local().relationDayTagRepository() }

    /**
     * Path of the live database file inside internal storage; backup creation reads it and restore
     * overwrites it.
     */
    private val DB_FILE_PATH by lazy { AppData.context.filesDir.toString() + "/objectbox/objectbox/data.mdb" }
    /**
     * Ends with "/" so a file name can be appended directly, as createBackupsFile does.
     */
    private val BACKUPS_DIR by lazy { application.getExternalFilesDir("backup").toString() + "/" }

    val fileListDTO = BusMutableLiveData<List<File>>()
    val fileAddDTO = BusMutableLiveData<File>()
    val rebootVO = BusMutableLiveData<Boolean>()

    fun getList(page: Int, size: Int) {
        launch {
            val backupsDir = File(BACKUPS_DIR)
            if (!backupsDir.exists()) {
                backupsDir.mkdirs()
            }
            // Only files whose path ends in ".mdb" count as backups; the ".restore" and ".saved"
            // files sit next to the live database, not in this directory.
            val list = backupsDir.listFiles().filter { it.toString().endsWith(".mdb") }
            // Posts the filtered files in the reverse of the order listFiles returned them.
            fileListDTO.postValue(list.toList().reversed())
        }
    }

    fun createBackupsFile() {
        launch {
            val dbFile = File(DB_FILE_PATH)
            if (!dbFile.isFileExist()) return@launch
            val fileName = mContext.getString(R.string.app_name)
            val backupFilePath =
                "$BACKUPS_DIR${fileName}_${getCurrentTimeStamp().formatDate("yyyy_MM_dd_HHmmss")}.mdb"
            val backupDir = File(BACKUPS_DIR)
            if (!backupDir.exists()) {
                backupDir.mkdirs()
            }
            if (FileHelper.copyFile(DB_FILE_PATH, backupFilePath)) {
                snackBar.postValue("${mContext.getString(R.string.operation_success)}")
                // The new file is posted on its own, so the UI can add it without listing the
                // directory again.
                fileAddDTO.postValue(File(backupFilePath))
            } else {
                snackBar.postValue("${mContext.getString(R.string.operation_fail)}")
            }
        }
    }

    /**
     * Wraps the file in a FileProvider content Uri, so backups from the list and Uris from outside
     * both go through the contentResolver path.
     */
    fun restoreBackupsFile(item: File) {
        restoreBackupsFile(
            FileProvider.getUriForFile(
                mContext,
                "${mContext.packageName}.fileprovider",
                item
            )
        )
    }

    fun restoreBackupsFile(uri: Uri) {
        val dbFile = File(DB_FILE_PATH)
        val tempFile = File("$DB_FILE_PATH.restore")
        val savedFile = File("$DB_FILE_PATH.saved")
        var replaced = false
        launch(block = {
            // The database must be closed while its file is overwritten
            ObjectBox.close()
            savedFile.delete()
            // The backup is read into a temp file first, so a failed read leaves the live file as it was.
            val copied = mContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            if (copied != null) {
                // Keeps the current data as ".saved" so the error handler can roll back.
                if (dbFile.exists()) dbFile.copyTo(savedFile, overwrite = true)
                // Set before the overwrite, so a copy that fails partway still triggers the
                // rollback.
                replaced = true
                tempFile.copyTo(dbFile, overwrite = true)
            }
            ObjectBox.init()
            with(UserCenter.getUid()) {
                // Each of the three local repositories is marked with the current uid through
                // setAllDataNoSync after the store reopens.
                localDayRepo.setAllDataNoSync(this)
                localTagRepo.setAllDataNoSync(this)
                localRelationRepo.setAllDataNoSync(this)
            }
            tempFile.delete()
            savedFile.delete()
            rebootVO.postValue(true)
        }, error = {
            // The previous data file is put back before the store is reopened.
            if (replaced && savedFile.exists()) {
                // init may have reopened the store before the failure, so it is closed again
                // before the file is replaced.
                ObjectBox.close()
                savedFile.copyTo(dbFile, overwrite = true)
                savedFile.delete()
            }
            tempFile.delete()
            ObjectBox.init()
            snackBar.postValue("${mContext.getString(R.string.operation_fail)} $it")
        })
    }

}
