/*
 * Extension helpers that encrypt and decrypt strings with AESHelper, keyed by the seed from
 * Const.getEncryptSeed(), plain-function forms of both for Java-style callers, and a lookup of the
 * current system locale.
 */
package com.torvinor.repository.core

import android.content.res.Resources
import android.os.Build

import com.torvinor.ui.helper.security.AESHelper

import java.util.Locale

fun String.encryptBySimple(): String {
    return AESHelper.encrypt(this, Const.getEncryptSeed())
}

fun String.decryptBySimple(): String {
    return AESHelper.decrypt(this, Const.getEncryptSeed())
}

/** Java-style forms, encryptBySimple(s) / decryptBySimple(s), for callers that pass the text as argument */
@JvmName("encryptBySimpleOf")
fun encryptBySimple(text: String): String = text.encryptBySimple()

@JvmName("decryptBySimpleOf")
fun decryptBySimple(text: String): String = text.decryptBySimple()

//获取当前系统语言
fun Any.getLocalLanguage(): Locale {
    // On API 24 and later this takes the first entry of the system configuration's locale list;
    // older releases fall back to the JVM default locale.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Resources.getSystem().configuration.locales[0]
    } else {
        Locale.getDefault()
    }    //7.0以下没有getLocales()方法
}
