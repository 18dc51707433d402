/*
 * For logged-in users, reads each response's JSON body. When the status is "8", it refreshes the
 * access token and replays the original request. The body is read through a cloned buffer, so the
 * response is still readable when it is returned unchanged in every other case. A refresh posts to
 * the refresh endpoint, reads the nested data JSON, stores the new access token locally and
 * resends the request with an access_token header.
 */
package com.torvinor.repository.core.intercepotor

import android.text.TextUtils
import com.google.gson.JsonParser
import com.torvinor.repository.core.RequestBodyBuilder
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAccountRepository
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import org.json.JSONException
import org.json.JSONObject
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

/**
 * 响应时
 * 根据返回的code,判断是刷新token,还是重新请求
 */
class TokenCheckInterceptor : Interceptor {
    private val accountRepository: LocalAccountRepository by lazy { RepositoryFactory.local().accountRepository() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Without a login, the request passes through and the response body is never inspected.
        if(accountRepository.isLogin().not()){
            return chain.proceed(chain.request().newBuilder().build())
        }
        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody: ResponseBody = response.body!!
        val body: String? = safeReadBody(responseBody)
        // An empty string also stands for bodies that failed to buffer, used an unsupported
        // charset or looked binary.
        if (TextUtils.isEmpty(body)) {
            return response
        } else {
            try {
                val obj = JSONObject(body)
                // A body that is not a JSON object, or that lacks a status key, throws
                // JSONException, and the original response is returned.
                val status = obj.getString("status")

                if (status == "8") {
                    //请求刷新token的请求
                    val newRequest = refreshTokenRequest()
                    // The first response is released before the chain is called again for the
                    // refresh.
                    response.close()
                    //刷新token
                    val refreshResponse = chain.proceed(newRequest)
                    val tokenRefreshed = try {
                        getToken(safeReadBody(refreshResponse.body!!))
                    } catch (e: RuntimeException) {
                        // An empty or malformed refresh body makes the Gson calls throw a
                        // RuntimeException; wrapping it lets it surface to the caller as an
                        // IOException.
                        throw IOException(e)
                    } finally {
                        refreshResponse.close()
                    }
                    // Any existing access_token header is removed first, so the retried request
                    // carries only the new one.
                    return chain.proceed(request.newBuilder().removeHeader("access_token").addHeader("access_token", tokenRefreshed).build())
                } else {
                    return response
                }

            } catch (exception: JSONException) {
                return response
            }
        }
    }

    private fun getToken(result: String): String {
        var refreshToken: String
        var accessToken: String
        val jsonParser = JsonParser()
        //Gson还会帮转义一次
        val element = jsonParser.parse(result).asJsonObject.get("data").asString
        val dataJson1 = jsonParser.parse(element).asJsonObject
        refreshToken = dataJson1.get("refresh_token").asString
        accessToken = dataJson1.get("access_token").asString
        saveTokens(refreshToken, accessToken)
        return accessToken
    }

    private fun saveTokens(refreshToken: String, accessToken: String) {
        // Only the access token is written back, into the token object that is already stored;
        // with no stored token, nothing is saved.
        val token = accountRepository.getToken() ?: return
        accountRepository.setToken(token.apply { this.token = accessToken })
    }
    private fun refreshTokenRequest() =
        RequestBodyBuilder()
            .build()
            .let {
                Request.Builder()
                    .url("https://www.sample-host.example/remember//api/refreshtoken")
                    .header("Content-Type", "application/json")
                    .post(it)
                    .build()
            }

    private fun safeReadBody(responseBody: ResponseBody): String {
        var responseBodyString: String
        val source: BufferedSource = responseBody.source()
        try {
            // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer
            // without consuming it.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
        } catch (e: IOException) {
            return ""
        }
        val buffer: Buffer = source.buffer()
        var charset = Charset.forName("utf-8")
        val contentType: MediaType? = responseBody.contentType()
        if (contentType != null) {
            try {
                charset = contentType.charset(Charset.forName("utf-8"))
            } catch (e: UnsupportedCharsetException) {
                return ""
            }
        }
        responseBodyString = ""
        if (!isPlaintext(buffer)) {
            return responseBodyString
        }
        // Reading from a clone leaves the buffer intact for whoever reads the response body later.
        responseBodyString = buffer.clone().readString(charset)
        return responseBodyString
    }

    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // At most 64 bytes are sampled, e.g. a 10-byte body copies 10 and a 200-byte body
            // copies 64, and at most 16 code points are checked.
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }
}
