/*
 * Encrypts a WechatAuthTO's nickname in place; because the field is non-null, no null check is
 * needed.
 */
package com.torvinor.repository.entity.to

import com.torvinor.repository.core.encryptBySimple
import com.torvinor.ui.ktx.replaceBlank

fun WechatAuthTO.encrypt() {
    nickname = encryptBySimple(nickname).replaceBlank()
}
