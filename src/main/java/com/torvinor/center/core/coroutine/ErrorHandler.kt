/*
 * Maps any throwable from a request into an ErrorResponse whose message is user-facing text,
 * mostly from string resources. handle starts from a response holding the server-error text and
 * status -1, then overwrites fields according to the throwable's type, and the first matching
 * branch wins. For HTTP errors the status code is copied, and a 400 body is parsed as
 * ErrorResponse JSON so its message can be reused. Throwables of unlisted types also raise a toast
 * with their text.
 */
package com.torvinor.center.core.coroutine

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.torvinor.lib_core.requiredContext
import com.torvinor.repository.R
import com.torvinor.ui.ktx.mGson
import com.torvinor.ui.ktx.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

/**
 * 异常处理
 */
class ErrorHandler {
    companion object {
        fun handle(throwable: Throwable): ErrorResponse {
            val context = requiredContext()
            // Default result: cancellation and unlisted HTTP codes such as 403 keep this
            // server-error text.
            val errorBean =
                ErrorResponse(message = requiredContext().getString(R.string.error_handler_server))

            when (throwable) {
                is CancellationException -> {
                }
                is UnknownHostException -> {//没有网络
                    errorBean.message = "没有与主机名关联的地址"
                }
                is HttpException -> {
                    // Status is set for every HTTP code, even when the message stays the default.
                    errorBean.status = throwable.code()
                    when (throwable.code()) {
                        400 -> {
                            // The error body is read as a string and parsed as an ErrorResponse;
                            // on malformed JSON the default message stays.
                            val errorBody = throwable.response()!!.errorBody()!!.string()
                            val errorR = try {
                                mGson.fromJson(errorBody, ErrorResponse::class.java)
                            } catch (e: JsonParseException) {
                                null
                            }
                            if (errorR != null) {
                                errorBean.message = errorR.message
                            }
                        }
                        401 -> {
                            errorBean.message = requiredContext().getString(R.string.error_handler_token_expire)
                        }
                        404 -> {
                            errorBean.message = requiredContext().getString(R.string.error_handler_resource_no_found)
                        }
                        500 -> {
                            errorBean.message = requiredContext().getString(R.string.error_handler_server)
                        }
                    }
                }
                is IllegalArgumentException -> {
                    errorBean.message = context.getString(R.string.error_handler_illegal_argument)
                }
                is ConnectException -> {//连接失败
                    errorBean.message = context.getString(R.string.error_handler_network_connection_exception)
                }
                is SSLHandshakeException -> {//证书验证失败
                    errorBean.message = context.getString(R.string.error_handler_certificate_error)
                }
                is SocketTimeoutException -> {//数据连接超时
                    errorBean.message = context.getString(R.string.error_handler_network_time_out)
                }
                is JsonSyntaxException -> {
                    errorBean.message = context.getString(R.string.error_handler_json_syntax)
                }
                is JsonParseException -> {
                    errorBean.message = "${context.getString(R.string.error_handler_json_parse)} ${throwable.message}"
                }
                is CustomMsgException -> {
                    errorBean.message = throwable.message
                        ?: context.getString(R.string.error_handler_network_Error)
                }
                else -> {//其他问题
                    errorBean.message = context.getString(R.string.error_handler_network_Error)
                    // Only this fallback shows a toast, with the raw throwable text, in addition
                    // to returning the generic message.
                    requiredContext().toast(throwable.toString())
                }
            }
            return errorBean
        }
    }
}
