package com.torvinor.ui.helper

import android.graphics.Bitmap
import com.torvinor.ui.ktx.formatFileSize
import java.io.File
import java.io.InputStream

object FileHelper {

    fun isExist(path: String): Boolean = File(path).exists()

    fun getFileName(path: String): String = File(path).name

    /** Size as text, e.g. "1.50MB". */
    fun getFileSize(file: File): String = formatFileSize(file.length())

    /** True when the file was deleted. */
    fun deleteFile(path: String): Boolean = File(path).delete()

    /** Copies src over dst, creating dst's folder; false on any failure. */
    fun copyFile(src: String, dst: String): Boolean = try {
        File(src).copyTo(File(dst), overwrite = true)
        true
    } catch (e: Exception) {
        false
    }

    /** Writes input to file (replacing it) and closes input. */
    fun writeFile(file: File, input: InputStream) {
        file.parentFile?.mkdirs()
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
    }

    /** Saves bitmap as PNG at path; null on failure. */
    fun saveBitmapFile(bitmap: Bitmap, path: String): File? = try {
        File(path).also { f ->
            f.parentFile?.mkdirs()
            f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    } catch (e: Exception) {
        null
    }
}
