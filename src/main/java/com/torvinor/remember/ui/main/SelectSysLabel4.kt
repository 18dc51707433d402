package com.torvinor.remember.ui.main

/**
 * Passes the fixed label 4 wherever a no-argument function is expected.
 */
internal class SelectSysLabel4(private val ay: MainAy) : () -> Unit {
    override fun invoke() {
        ay.initInteractionSelectSysLabel(4)
    }
}
