/*
 * Callable action that passes the fixed value 5 to initInteractionSelectSysLabel.
 */
package com.torvinor.remember.ui.main

internal class SelectSysLabelTodayAction(private val ay: MainAy) : () -> Unit {
    override fun invoke() {
        ay.initInteractionSelectSysLabel(5)
    }
}
