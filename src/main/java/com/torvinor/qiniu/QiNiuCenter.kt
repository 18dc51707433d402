package com.torvinor.qiniu

import com.torvinor.repository.repository.RepositoryFactory
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QiNiuCenter {
    private const val TAG = "QiNiuCenter"

    /**
     * Built for each upload; files over 1 MB are sent in 512 KB chunks. The setting remember.upload (a system
     * property, an upload host URL such as http://127.0.0.1:8080) names the upload host, e.g. the stand-in on
     * loopback; read on each upload as RetrofitClient.get reads remember.server. Without it the SDK finds its own hosts.
     */
    private val uploadManager: UploadManager get() = run {
        val upload = System.getProperty("remember.upload")
        val configuration = Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .apply { upload?.let { zone(FixedZone(arrayOf(it.substringAfter("://")))).useHttps(it.startsWith("https:")) } }
                .build()
        UploadManager(configuration)
    }

    suspend fun upload(filePath: String): String {
        val repository = RepositoryFactory.remote().appRepository()
        val dto = repository.getQiniuUpToken()
        // A null result gives the text "null" here rather than failing.
        val baseUrl = dto.result?.url.toString()
        val token = dto.result?.token.toString()
        val fileNames = filePath.split("/")
        val fileName = if (fileNames.isEmpty()) {
            throw IllegalArgumentException("filePath is incorrect!")
        } else fileNames.last()
        val info = withContext(Dispatchers.Default){
            // syncPut blocks, so it runs off the caller's thread; the file name is also the upload
            // key.
            uploadManager.syncPut(filePath, fileName, token, null)
        }
        // Every failed upload is reported as an expired token, whatever the cause.
        if (!info.isOK){
            throw IllegalStateException("Token is expire")
        }
        // No separator is added: base "B/" and path "/sdcard/pic/a.jpg" give "B/a.jpg".
        return baseUrl + fileName
    }
}
