/*
 * Holds a user's profile, linked-account ids, background setting, VIP status and WebDAV
 * credentials as a serializable value. Its checks treat each binding or WebDAV as present only
 * when the needed fields are neither null nor blank.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

data class UserInfoDTO(
    var id: String = "",
    var avatar: String? = null,
    var nickname: String? = null,
    var email: String? = null,
    var create_time: String? = null,
    var qquid: String? = "",
    var qquid2: String? = "",
    var wechatuid: String? = "",
    var cloudsync: Boolean = true,
    var home_bg_url: String? = "",
    var home_bg_setting: String? = "20,0,100",
    var birthday: String? = "",
    var islunar: Boolean? = false,
    var vip: VipDTO? = null,
    var webdav_url:String? = "",
    var webdav_act:String? = "",
    var webdav_pwd:String? = ""
): Serializable {

    /**
     * Returns the default when home_bg_setting is null or blank, so the result is never blank.
     */
    val bgSetting: String
        get() = home_bg_setting.takeIf { !it.isNullOrBlank() }?:"20,0,100"

    /**
     * Needs both QQ ids to be non-blank; one alone counts as unbound.
     */
    fun isQQBound():Boolean{
        return !qquid.isNullOrBlank() && !qquid2.isNullOrBlank()
    }

    fun isWechatBound():Boolean{
        return !wechatuid.isNullOrBlank()
    }

    fun isEmailBound():Boolean{
        return !email.isNullOrBlank()
    }

    fun isWebDavEnable():Boolean{
        return !webdav_url.isNullOrBlank() &&!webdav_act.isNullOrBlank() &&!webdav_pwd.isNullOrBlank()
    }

    data class VipDTO(
        var valid: Boolean = false,
        var expired_time: String = ""
    ):Serializable
}
