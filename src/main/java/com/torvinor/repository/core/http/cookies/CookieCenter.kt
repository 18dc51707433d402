package com.torvinor.repository.core.http.cookies

import android.content.Context
import android.webkit.CookieManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Hands the stored server cookies for a URL to the WebView's CookieManager before the page loads.
 */
object CookieCenter {
    fun loadCookies(context: Context, url: String) {
        val httpUrl = url.toHttpUrlOrNull() ?: return
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        PersistentCookieStore(context).loadForRequest(httpUrl).forEach {
            cookieManager.setCookie(url, it.toString())
        }
        cookieManager.flush()
    }
}
