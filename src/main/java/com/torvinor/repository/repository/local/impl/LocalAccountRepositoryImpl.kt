/*
 * Keeps the auth token and the user profile as JSON strings in the app's private
 * SharedPreferences, behind one lazily created instance. Each getter reads its key, treats a
 * missing or blank value as absent, and parses the rest with Gson. Each setter serializes with
 * toJsonStr and writes with apply, and each clear removes only its own key. Login state depends
 * only on whether a token is stored.
 */
package com.torvinor.repository.repository.local.impl

import android.content.Context
import android.content.SharedPreferences
import com.torvinor.lib_core.requiredContext
import com.torvinor.repository.core.Const
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.repository.local.LocalAccountRepository
import com.torvinor.ui.ktx.mGson
import com.torvinor.ui.ktx.toJsonStr

class LocalAccountRepositoryImpl private constructor() : LocalAccountRepository {

    companion object {

        private const val SHARE_TOKEN = "share_token"
        private const val SHARE_USER_INFO = "share_user_info"

        /**
         * The private constructor plus lazy, which is synchronized by default, give a single
         * instance built on first access; callers see it only as LocalAccountRepository.
         */
        private val instanceLazy by lazy { LocalAccountRepositoryImpl() }
        val instance: LocalAccountRepository
            get() = instanceLazy
    }

    /**
     * The Context is fetched on first use, so requiredContext must work by then.
     */
    val sp: SharedPreferences by lazy {
        requiredContext().getSharedPreferences(
            Const.APPNAME,
            Context.MODE_PRIVATE
        )
    }

    override fun getToken(): AuthDTO? {
        // A missing key yields the empty default, so absent and blank are treated alike and no
        // parse is attempted.
        val userJsonStr = sp.getString(SHARE_TOKEN, "") ?: ""
        if (userJsonStr.isBlank()) return null
        return mGson.fromJson(userJsonStr, AuthDTO::class.java)
    }

    override fun isLogin(): Boolean {
        // Parses the stored JSON on each call; any non-blank stored token counts as logged in,
        // whatever its fields hold.
        return getToken() != null
    }

    override fun setToken(user: AuthDTO) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getToken already sees the new value.
        sp.edit()
            .putString(SHARE_TOKEN, user.toJsonStr())
            .apply()
    }

    override fun clearToken() {
        sp.edit()
            .remove(SHARE_TOKEN)
            .apply()
    }

    override fun getUserInfo(): UserInfoDTO? {
        val userJsonStr = sp.getString(SHARE_USER_INFO, "") ?: ""
        if (userJsonStr.isBlank()) return null
        return mGson.fromJson(userJsonStr, UserInfoDTO::class.java)
    }

    override fun setUserInfo(user: UserInfoDTO) {
        sp.edit()
            .putString(SHARE_USER_INFO, user.toJsonStr())
            .apply()
    }

    /**
     * Leaves the token in place; a full logout also needs clearToken.
     */
    override fun clearUserInfo() {
        sp.edit()
            .remove(SHARE_USER_INFO)
            .apply()
    }
}
