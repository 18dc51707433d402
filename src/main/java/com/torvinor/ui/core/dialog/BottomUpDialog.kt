/*
 * Base for dialogs that sit at the bottom of the screen and use the bottom-to-up style; subclasses
 * cannot change either.
 */
package com.torvinor.ui.core.dialog

import android.view.Gravity
import com.torvinor.ui.R

/**
 * 自从底部向顶部弹出的弹窗
 */
abstract class BottomUpDialog : BaseDialog() {
    final override fun getGravity(): Int = Gravity.BOTTOM
    final override fun getTheme(): Int = R.style.BottomToUpDialog
}
