package com.torvinor.repository.core.http

import com.torvinor.lib_core.requiredContext
import com.torvinor.repository.core.http.cookies.PersistentCookieStore
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Builder of the OkHttp clients RetrofitClient makes: timeouts, the HTTP cache the cache interceptors
 * work with and, when asked, the persistent cookie store (whose cookies CookieCenter hands to web pages).
 */
object OKHttpsUtils {
    private val cache by lazy { Cache(File(requiredContext().cacheDir, "http"), 10L * 1024 * 1024) }
    private val cookieStore by lazy { PersistentCookieStore(requiredContext()) }

    fun getHttpClientBuilder(saveCookies: Boolean): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .cache(cache)
        if (saveCookies) builder.cookieJar(cookieStore)
        return builder
    }
}
