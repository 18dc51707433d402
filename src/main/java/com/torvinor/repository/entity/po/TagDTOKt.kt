/*
 * Extension functions that encrypt or decrypt a tag's name in place, leaving other fields
 * unchanged.
 */
package com.torvinor.repository.entity.po

import com.torvinor.repository.core.decryptBySimple
import com.torvinor.repository.core.encryptBySimple

fun TagDTO.encrypt() {
    this.name = encryptBySimple(this.name)
}

fun TagDTO.decrypt() {
    this.name = decryptBySimple(this.name)
}
