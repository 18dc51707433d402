/*
 * Chooses the cache policy for each request from connectivity: offline requests are forced to the
 * cache, while online requests are forced to the network first and fall back to the cache when the
 * server answers with a non-success status.
 */
package com.torvinor.repository.core.intercepotor

import com.torvinor.lib_core.requiredContext
import com.torvinor.ui.ktx.getNetWorkInfo
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CacheInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain):Response {
        val request = chain.request()
        val netWorkInfo = requiredContext().getNetWorkInfo()

        // A missing network info object counts as offline; when nothing is cached, OkHttp answers
        // a FORCE_CACHE request with a 504 response.
        if (netWorkInfo == null || !netWorkInfo.isConnected) {//没有网络,强制使用缓存
            return chain.proceed(
                request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            )
        } else {
            //有网络，尝试
            val proceed = chain.proceed(
                request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build()
            )
            if(proceed.isSuccessful){//有网络,且请求成功,应该更新缓存
                return proceed
            }
            else{//有网络,但是请求失败,, 尝试强制使用缓存
                // The failed response is closed before the chain is called a second time.
                proceed.close()
                return chain.proceed(
                    request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build()
                )
            }
        }
    }
}
