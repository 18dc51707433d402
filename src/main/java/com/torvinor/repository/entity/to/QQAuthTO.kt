/*
 * Serializable auth record; encrypt rewrites the nickname in place and leaves the other fields as
 * they are.
 */
package com.torvinor.repository.entity.to

import com.torvinor.repository.core.encryptBySimple
import com.torvinor.ui.ktx.replaceBlank
import java.io.Serializable

data class QQAuthTO(
    var unionid: String = "",
    var nickname: String = "",
    var headimgurl: String = "",
    var unionidReal: String? = null
) : Serializable

fun QQAuthTO.encrypt() {
    // replaceBlank runs on the encryptBySimple output, not on the plain nickname.
    this.nickname = this.nickname.encryptBySimple().replaceBlank()
}
