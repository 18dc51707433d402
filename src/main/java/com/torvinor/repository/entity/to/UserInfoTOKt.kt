/*
 * Encrypts a UserInfoTO's nickname and WebDAV password in place.
 */
package com.torvinor.repository.entity.to

import com.torvinor.repository.core.encryptBySimple
import com.torvinor.ui.ktx.replaceBlank

fun UserInfoTO.encrypt() {
    // Null values are skipped, so they stay null.
    nickname?.let {
        nickname = encryptBySimple(it).replaceBlank()
    }
    webdav_pwd?.let {
        webdav_pwd = encryptBySimple(it).replaceBlank()
    }
}
