/*
 * Carries WeChat sign-in data; its fields default to empty strings, not null.
 */
package com.torvinor.repository.entity.to

import java.io.Serializable

data class WechatAuthTO(
        var unionid: String = "",
        var nickname: String = "",
        var headimgurl: String = ""
): Serializable
