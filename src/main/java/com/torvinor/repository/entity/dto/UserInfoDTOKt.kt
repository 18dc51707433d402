/*
 * Replaces a non-null nickname in place with its decrypted value; null stays null.
 */
@file:JvmName("UserInfoDTOKt")

package com.torvinor.repository.entity.dto

import crypto.decrypt

fun UserInfoDTO.decrypt() {
    nickname?.let {
        nickname = it.decrypt()
    }
}
