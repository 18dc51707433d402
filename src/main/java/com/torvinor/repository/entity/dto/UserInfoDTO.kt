/*
 * Holds a user's profile with a default for every field except none, so partial data still builds,
 * and both it and the nested VIP record are Serializable.
 */
package com.torvinor.repository.entity.dto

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
    var home_bg_setting: String? = "30,0,100",
    var birthday: String? = "",
    var islunar: Boolean? = false,
    var vip: VipDTO? = null
) : Serializable {

    /**
     * Blank or null settings, e.g. "  ", fall back to "30,0,100".
     */
    val bgSetting: String
        get() = if (home_bg_setting.isNullOrBlank()) {
            "30,0,100"
        } else {
            // Elvis is needed because a mutable property cannot be smart-cast after the null
            // check.
            home_bg_setting ?: "30,0,100"
        }

    data class VipDTO(
        var valid: Boolean = false,
        var expired_time: String = ""
    ): Serializable
}
