/*
 * Produces and checks MD5 signatures as 32-character lowercase hex strings. sign and doCheck build
 * the hashed input the same way, so a non-blank slat must be the same on both sides.
 */
package com.torvinor.ui.helper.security

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Helper {
    //这里生成签名的时候使用的是 UTF-8 编码
    fun sign(content: String, slat: String = ""): String {
        val md5: String
        // A blank slat hashes the content alone. Otherwise "&slat=" and the slat are appended,
        // e.g. content "a=1" with slat "k" hashes "a=1&slat=k".
        md5 = if (!slat.isBlank()) {
            md5Digest("$content&slat=$slat".toByteArray())
        } else {
            md5Digest(content.toByteArray())
        }
        return md5
    }

    //这里验证签名的时候使用的是 UTF-8 编码
    fun doCheck(content: String, sign: String, slat: String = ""): Boolean {
        val md5: String
        md5 = if (!slat.isBlank()) {
            md5Digest("$content&slat=$slat".toByteArray())
        } else {
            md5Digest(content.toByteArray())
        }
        // The comparison is byte-exact, so a sign written in uppercase hex fails.
        return MessageDigest.isEqual(md5.toByteArray(), sign.toByteArray())
    }

    // 获取字符串的 MD5 编码
    private fun md5Digest(src: ByteArray): String {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val b = md5.digest(src)
            val builder = StringBuilder()
            for (value in b) {
                // Masking maps each signed byte to 0..255, and single digits are padded, e.g. 0x0a
                // gives "a", then "0a".
                var str = Integer.toHexString(value.toInt() and 0xff)
                if (str.length == 1) {
                    str = "0$str"
                }
                builder.append(str)
            }
            return builder.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }
}
