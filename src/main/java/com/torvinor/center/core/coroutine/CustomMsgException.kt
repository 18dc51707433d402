/*
 * Exception whose message ErrorHandler shows to the user as is.
 */
package com.torvinor.center.core.coroutine

class CustomMsgException(message: String?) : Exception(message)
