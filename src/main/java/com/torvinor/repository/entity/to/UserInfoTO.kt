/*
 * Holds a user's profile, home background, birthday and WebDAV settings in mutable fields.
 */
package com.torvinor.repository.entity.to

import java.io.Serializable

/**
 * Every field defaults to null, so an unset value can be told apart from an empty one.
 */
data class UserInfoTO(
        var avatar: String? = null,
        var nickname: String? = null,
        var cloudsync: Boolean? = null,       //是否同步云端
        var home_bg_url: String? = null,
        var home_bg_setting: String? = null,
        var birthday: String? = null,
        var islunar: Boolean? = null,
        var webdav_url: String? = null,
        var webdav_act: String? = null,
        var webdav_pwd: String? = null
): Serializable
