/*
 * Sealed outcome of a call: either Success data or an Exception.
 */
package com.torvinor.center.core.coroutine

/**
 * 封装的数据结果
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
