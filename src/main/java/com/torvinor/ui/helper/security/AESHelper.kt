/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS5 padding, returns the result Base64-encoded
 * through Base64Helper, and decrypt reverses both steps. Each method needs a non-null key of
 * exactly 16 characters, whose UTF-8 bytes become the raw AES key. No state is kept, since each
 * call builds its own Cipher.
 */
package com.torvinor.ui.helper.security

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES/ECB/PKCS5Padding 加密解密，Key 为 16 位字符串
 */
object AESHelper {
    /**
     * 加密
     */
    @Throws(Exception::class)
    fun encrypt(
        sSrc: String,
        sKey: String?
    ): String {
        if (sKey == null) {
            throw IllegalArgumentException("Key为空null")
        }
        // 判断key是否为16位
        if (sKey.length != 16) {
            throw IllegalArgumentException("Key长度不是16位")
        }
        // The length check counts characters, not bytes, so a 16-character key with non-ASCII
        // characters gives more than 16 UTF-8 bytes, which AES rejects at cipher.init.
        val raw = sKey.toByteArray()
        val skeySpec = SecretKeySpec(raw, "AES")

        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        val encrypted = cipher.doFinal(sSrc.toByteArray(charset("utf-8")))
        // 此处使用BASE64做转码，Base64编码。
        return Base64Helper.encode(encrypted)
    }

    @Throws(Exception::class)
    fun decrypt(
        sSrc: String,
        sKey: String?
    ): String {
        try {
            // 判断Key是否正确
            if (sKey == null) {
                throw IllegalArgumentException("Key为空null")
            }
            // 判断Key是否为16位
            if (sKey.length != 16) {
                throw IllegalArgumentException("Key长度不是16位")
            }
            val raw = sKey.toByteArray(charset("utf-8"))
            val skeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            // Base64 DEFAULT output contains line breaks, and decoding accepts them, so text from
            // encrypt round-trips here.
            val encrypted1 = Base64Helper.decode(sSrc)
            try {
                val original = cipher.doFinal(encrypted1)
                return String(
                    original,
                    charset("utf-8")
                )
            } catch (e: Exception) {
                println(e.toString())
                throw e
            }
        } catch (ex: Exception) {
            throw ex
        }
    }

}
