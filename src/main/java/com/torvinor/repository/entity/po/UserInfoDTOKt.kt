/*
 * Replaces nickname and webdav_pwd in place with their decryptBySimple results, leaving null
 * fields untouched.
 */
package com.torvinor.repository.entity.po

import com.torvinor.repository.core.decryptBySimple

fun UserInfoDTO.decrypt() {
    nickname?.let {
        nickname = it.decryptBySimple()
    }
    webdav_pwd?.let {
        webdav_pwd = it.decryptBySimple()
    }
}
