/*
 * Copies an xls template from the app's assets into an "assets" folder under the app's external
 * files directory and reports the file's path through excelPath. If the file is already there, it
 * is reused without copying. Otherwise its bytes are streamed from the asset manager in 1 KB
 * chunks. postValue delivers the path or null to observers on the main thread.
 */
package com.torvinor.remember.ui.setting.lab.data_import

import android.app.Application
import com.torvinor.center.AppData
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import java.io.File
import java.io.FileOutputStream

class DataImportVM(application: Application) : BaseViewModelImpl(application) {

    /**
     * The path ends with a separator so EXCEL_FILE can be appended directly.
     */
    private val ASSETS_DIR by lazy { application.getExternalFilesDir("assets").toString() + "/" }
    /**
     * This is both the asset name that is read and the name the activity shares under.
     */
    val EXCEL_FILE = "ImportTemplateV1.0.0.xls"

    private val manager by lazy {
        (getApplication() as AppData).assets
    }

    val excelPath = BusMutableLiveData<String>()

    /**
     * Copies the import template from the assets to external storage (once) and posts its path,
     * or null if copying fails.
     */
    fun shareDataImportTemplateExcel() {
        val dest = ASSETS_DIR + EXCEL_FILE
        // An existing file skips the copy, so later calls only post the path.
        if (File(dest).exists()) {
            excelPath.postValue(dest)
            return
        }
        try {
            val out = FileOutputStream(dest)
            val inStream = manager.open(EXCEL_FILE)
            val bytes = ByteArray(1024)
            var len = inStream.read(bytes)
            // read returns -1 at end of stream, and only the first len bytes of the buffer are
            // valid on each pass.
            while (len != -1) {
                out.write(bytes, 0, len)
                len = inStream.read(bytes)
            }
            inStream.close()
            out.close()
            excelPath.postValue(dest)
        } catch (e: Exception) {
            // Posting null tells the observer to skip sharing.
            excelPath.postValue(null)
        }
    }
}
