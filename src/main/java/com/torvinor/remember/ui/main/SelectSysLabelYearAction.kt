/*
 * Callable action that passes the fixed value 4 to initInteractionSelectSysLabel.
 */
package com.torvinor.remember.ui.main

internal class SelectSysLabelYearAction(private val ay: MainAy) : () -> Unit {
    override fun invoke() {
        ay.initInteractionSelectSysLabel(4)
    }
}
