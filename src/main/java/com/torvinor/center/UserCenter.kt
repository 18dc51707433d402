/*
 * Reads login, membership and birthday state from the local account repository on every call, with
 * nothing cached in this object. Login takes two calls in order: setToken first, then logIn.
 * logOut clears both. Each query also has a property that forwards to its function.
 */
package com.torvinor.center

import android.content.Context
import com.torvinor.center.event.BusEvent
import com.torvinor.center.ktx.toLunar
import com.torvinor.metro.Metro
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.utcString2Date
import java.util.Calendar

/**
 * 登录用户：token 与用户信息都存在本地账户仓库（SharedPreferences）。
 * Callers use both property and function spellings; the properties get other JVM names.
 */
object UserCenter {

    private val accountRepo by lazy { RepositoryFactory.local().accountRepository() }

    /** 已登录 = 本地存有 token */
    fun isLogin(): Boolean = accountRepo.isLogin()

    /**
     * Without this name the getter would compile to isLogin(), which clashes with the function
     * above. The same holds for the other renamed accessors.
     */
    @get:JvmName("isLoginValue")
    val isLogin: Boolean get() = isLogin()

    /** 会员有效：只看已登录用户的 vip.valid，没有信息时不是会员 */
    fun isVV(): Boolean = isLogin() && getUserInfo()?.vip?.valid == true

    @get:JvmName("isVVValue")
    val isVV: Boolean get() = isVV()

    /** 用户 id，未登录为 "" */
    fun getUid(): String = getUserInfo()?.id ?: ""

    @get:JvmName("uidValue")
    val uid: String get() = getUid()

    fun getUserInfo(): UserInfoDTO? = accountRepo.getUserInfo()

    fun setUserInfo(userInfo: UserInfoDTO) = accountRepo.setUserInfo(userInfo)

    /** 读出本地用户信息、修改、再保存；没有用户信息时什么也不做 */
    fun setUserInfo(change: UserInfoDTO.() -> Unit) {
        // With no stored info, apply is skipped and nothing is written. Otherwise the whole
        // changed object is saved back.
        getUserInfo()?.apply(change)?.let { setUserInfo(it) }
    }

    @get:JvmName("userInfoValue")
    @set:JvmName("userInfoAssign")
    var userInfo: UserInfoDTO?
        get() = getUserInfo()
        set(value) {
            // Null clears only the user info and keeps the token, so isLogin can stay true while
            // getUid returns "".
            if (value == null) accountRepo.clearUserInfo() else setUserInfo(value)
        }

    fun setToken(token: AuthDTO) = accountRepo.setToken(token)

    /** 登录成功后保存用户信息（token 已由 setToken 存好） */
    fun logIn(userInfo: UserInfoDTO) = setUserInfo(userInfo)

    fun logOut() {
        accountRepo.clearToken()
        accountRepo.clearUserInfo()
    }

    fun jumpToLoginPage() {
        Metro.with(AppData.context).path("/account/login").go()
    }

    /** 会员才执行 [action]，否则去会员页（未登录时路由会先转到登录页） */
    fun invokeAfterVipOrJump2Vip(context: Context, action: () -> Unit) {
        if (isVV()) action() else Metro.with(context).path("/user/vip").go()
    }

    /** MainAy 收到此消息时提示重新登录 */
    fun showTokenExpireSnackbar() {
        // Only posts a SNACK_HOME event carrying the localized message. Showing it is up to
        // whoever receives the event.
        EventBusPro.post(
            BusEvent<Any>(
                BusEvent.Event.SNACK_HOME.code,
                AppData.context.getString(R.string.error_handler_token_expire)
            )
        )
    }

    /**
     * False both when there is no user info and when the url is null, empty or blank.
     */
    fun haveHomeUrl(): Boolean = !getUserInfo()?.home_bg_url.isNullOrBlank()

    /** 今天是否是用户生日（农历生日按农历月日比较） */
    fun isMyBirthday(): Boolean {
        val info = getUserInfo() ?: return false
        // A birthday string that utcString2Date cannot turn into a date gives false.
        val date = info.birthday.utcString2Date() ?: return false
        val birthday = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        // The year is ignored, so a solar birthday on March 15 matches every March 15. With
        // islunar true, both dates go through toLunar before month and day are compared; null
        // counts as solar.
        return if (info.islunar == true) {
            val b = birthday.toLunar()
            val t = today.toLunar()
            b.month == t.month && b.day == t.day
        } else {
            birthday[Calendar.MONTH] == today[Calendar.MONTH] &&
                    birthday[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]
        }
    }
}
