/*
 * Rebuilds each outgoing request's headers from scratch. The new set holds a JSON content type, a
 * device type, a User-Agent built from the app name plus device brand and model, and the locale
 * language. A Bearer Authorization header is added when the account repository holds a token.
 * headers() then replaces whatever headers the request already carried with this set.
 */
package com.torvinor.repository.core.intercepotor

import com.torvinor.repository.core.Const
import com.torvinor.repository.core.getLocalLanguage
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.helper.DeviceHelper
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 请求时
 *  如果已经登陆,就加入一个Authorization的header,
 */
class TokenAddInterceptor : Interceptor {
    /**
     * Both repositories are resolved on the first intercepted request and then reused.
     */
    private val accountRepo by lazy { RepositoryFactory.local().accountRepository() }
    private val appRepo by lazy { RepositoryFactory.local().appRepository() }

    @Throws(IOException::class)
    public override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val headBuilder = Headers.Builder()
            .add("Content-Type", CONTENT_TYPE.JSON.type)//application/json; charset=UTF-8
            .add("Device-type", "android")
        try {
            // Blank parts are skipped: brand Foo and model Bar give Const.APPNAME/Android/Foo/Bar,
            // and a blank brand gives Const.APPNAME/Android/Bar.
            var s = Const.APPNAME+"/Android/"
            DeviceHelper.getDeviceBrand()
                .takeIf { it.isBlank().not() }
                ?.let { s += "${it}/" }
            DeviceHelper.getDeviceModel()
                .takeIf { it.isBlank().not() }
                ?.let { s += "${it}" }
            headBuilder.add("User-Agent", s)
            headBuilder.add("language",getLocalLanguage().language)
        } catch (e: Exception) {
            // Any exception while reading device details or the locale leads to a fixed
            // unrecognized agent.
            headBuilder.add("User-Agent", Const.APPNAME+"/Android/unrecognized")
        }

        // The header value uses the token field of the stored token object.
        accountRepo.getToken().takeIf { it != null }
            ?.let { headBuilder.add("Authorization", "Bearer ${it.token}") }
        builder.headers(headBuilder.build())
        return chain.proceed(builder.build())
    }

    enum class CONTENT_TYPE(val type: String) {
        URL_ENCODED("application/x-www-form-urlencoded; charset=UTF-8"),
        JSON("application/json; charset=UTF-8")
    }
}
