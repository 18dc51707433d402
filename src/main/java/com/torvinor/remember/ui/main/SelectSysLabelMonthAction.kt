/*
 * Function object that calls initInteractionSelectSysLabel on ay with the fixed argument 3.
 */
package com.torvinor.remember.ui.main

internal class SelectSysLabelMonthAction(private val ay: MainAy) : () -> Unit {
    override fun invoke() {
        ay.initInteractionSelectSysLabel(3)
    }
}
