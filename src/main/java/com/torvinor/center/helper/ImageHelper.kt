/*
 * Compresses image files with the Compressor library inside a coroutine and returns the paths of
 * the compressed copies. compressImages passes each input path in order to compressImage, so the
 * returned list lines up index by index with the input. compressImage logs the size before and
 * after and picks the output location from the destination flag.
 */
package com.torvinor.center.helper

import android.content.Context
import android.util.Log
import com.torvinor.ui.helper.FileHelper
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File

object ImageHelper {
    /**
     * Passing this writes the output to filesDir/compressor under the source file's name; any
     * other value, such as COMPRESS_DESTINATION_CACHE, keeps Compressor's default destination.
     */
    const val COMPRESS_DESTINATION_FILE = 0// 压缩到文件的地址
    const val COMPRESS_DESTINATION_CACHE = 1// 压缩到缓存的地址

    /**
     * 压缩图片
     * @param compressDestination 压缩到指定目录，0：保存到文件夹，1：保存到缓存
     */
    suspend fun compressImages(
        context: Context,
        paths: ArrayList<String>,
        compressDestination: Int = ImageHelper.COMPRESS_DESTINATION_FILE
    ): MutableList<String> {
        // Blank paths come back as empty strings, so the result keeps one entry per input: [a.jpg,
        // "", b.jpg] yields three entries.
        val newImages = mutableListOf<String>()
        paths.forEach {
            newImages.add(compressImage(context, it, compressDestination))
        }
        return newImages
    }

    /**
     * 压缩图片
     * @param compressDestination 压缩到指定目录，0：保存到文件夹，1：保存到缓存
     */
    suspend fun compressImage(
        context: Context,
        path: String?,
        compressDestination: Int = ImageHelper.COMPRESS_DESTINATION_FILE
    ): String {
        // A null or blank path returns an empty string without touching the file system or the
        // compressor.
        if (path.isNullOrBlank()) return ""
        Log.d("imagePicker", "--------------------------------------------- >>>")
        Log.d("imagePicker", "压缩前：")
        Log.d("imagePicker", "地址：${path}")
        Log.d("imagePicker", "文件大小：${FileHelper.getFileSize(File(path))}")
        val file = File(path)
        val compressedImg = Compressor.compress(context, file) {
            default()
            if (compressDestination == COMPRESS_DESTINATION_FILE) {
                // 指定保存到目录
                val imageDir = "${context.filesDir}/compressor"
                Log.d("imagePicker", "imageDir：$imageDir")
                destination(File("${imageDir}/${FileHelper.getFileName(path)}"))
            }
        }
        Log.d("imagePicker", "压缩后：")
        Log.d("imagePicker", "地址：${compressedImg}")
        Log.d("imagePicker", "文件大小：${FileHelper.getFileSize(compressedImg)}")
        Log.d("imagePicker", "<<< ---------------------------------------------")
        // Returns the path of the compressed copy, not the input path.
        return compressedImg.path
    }
}
