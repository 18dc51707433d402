/*
 * Declares the locally stored session: the auth token and the detailed user info. Each can read as
 * null when absent, and each can be set and cleared on its own. A separate login check is also
 * declared.
 */
package com.torvinor.repository.repository.local

import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO

interface LocalAccountRepository {
    /**
     * 用户token
     */
    fun getToken(): AuthDTO?
    fun setToken(user: AuthDTO)

    /**
     * 登录用户信息(详细版本)
     */
    fun getUserInfo(): UserInfoDTO?
    fun setUserInfo(user: UserInfoDTO)

    /**
     * 判断是否已经登录
     */
    fun isLogin(): Boolean

    /**
     * 清除token
     */
    fun clearToken()

    /**
     * 清除用户数据
     */
    fun clearUserInfo()


}
