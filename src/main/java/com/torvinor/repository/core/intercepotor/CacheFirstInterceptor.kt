package com.torvinor.repository.core.intercepotor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Cache first: answers from the HTTP cache when it holds the response, otherwise goes to the network
 * (whose successful answer OkHttp's cache then keeps).
 */
class CacheFirstInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        if (cached.isSuccessful) return cached
        cached.close()
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build())
    }
}
