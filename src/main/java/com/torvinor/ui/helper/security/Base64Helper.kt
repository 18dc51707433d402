package com.torvinor.ui.helper.security

import android.util.Base64

object Base64Helper {
    /**
     * 编码
     * @param	strData	输入的字符串
     * @return	经过BASE64编码后的字节数组
     */
    fun encode(strData: String): ByteArray {
        return Base64.encode(strData.toByteArray(), Base64.DEFAULT)
    }

    /**
     * 编码
     * @param	binaryData	输入的二进制数据
     * @return	经过BASE64编码后的字符串
     */
    fun encode(binaryData: ByteArray): String {
        return String(Base64.encode(binaryData, Base64.DEFAULT))
    }

    /**
     * 解码
     * @param	strData	输入的字符串
     * @return	解码后的字符串
     */
    fun decode2String(strData: String): String {
        val decode = Base64.decode(strData, Base64.DEFAULT)
        return String(decode)
    }

    /**
     * 解码
     * @param	binaryData	输入的二进制数据
     * @return	返回解码后的二进制数据
     */
    fun decode(binaryData: ByteArray): ByteArray {
        return Base64.decode(binaryData, Base64.DEFAULT)
    }

    /**
     * 解码
     * @param	strData	输入的字符串
     * @return	返回解码后的二进制数据
     */
    fun decode(strData: String): ByteArray {
        return Base64.decode(strData, Base64.DEFAULT)
    }

    /**
     * 解码
     * @param	binaryData	输入的二进制数据
     * @return	返回解码后的字符串
     */
    fun decode2String(binaryData: ByteArray): String {
        val decode = Base64.decode(binaryData, Base64.DEFAULT)
        return String(decode)
    }
}
