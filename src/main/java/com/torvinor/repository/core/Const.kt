package com.torvinor.repository.core

import com.torvinor.lib_core.requiredContext

object Const {

    /**
     * Runs on first access to Const, so the native library is loaded before getEncryptSeed() is
     * called.
     */
    init {
        System.loadLibrary("pmm-jni")
    }

    /**
     * Last segment of the package name, e.g. "com.torvinor.remember" gives "remember".
     */
    val APPNAME by lazy { requiredContext().packageName.split(".").lastOrNull().toString() }

    external fun getEncryptSeed(): String
}
