/*
 * Handles a failed user-info request by doing nothing with the error.
 */
package com.torvinor.remember.ui.main

import com.torvinor.center.core.coroutine.ErrorResponse

internal suspend fun getUserInfoErrorHandler(response: ErrorResponse) {
    // 获取用户信息失败时不做处理
}
