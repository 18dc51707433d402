package com.torvinor.center.core.coroutine

import java.io.Serializable

/**
 * 错误信息
 */
data class ErrorResponse(var message: String = "", var status: Int = -1) : Serializable
