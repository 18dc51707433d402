/*
 * Callable action that passes the fixed value 2 to initInteractionSelectSysLabel.
 */
package com.torvinor.remember.ui.main

internal class SelectSysLabelWeekAction(private val ay: MainAy) : () -> Unit {
    override fun invoke() {
        ay.initInteractionSelectSysLabel(2)
    }
}
