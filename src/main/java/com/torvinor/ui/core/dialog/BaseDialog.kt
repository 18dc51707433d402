package com.torvinor.ui.core.dialog

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Dialog whose content is [getLayoutResID], drawn on a transparent window of width
 * [getViewWidth] placed at [getGravity].
 */
abstract class BaseDialog : DialogFragment() {

    @LayoutRes
    abstract fun getLayoutResID(): Int

    /** Window width in px, or a LayoutParams constant. */
    open fun getViewWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getGravity(): Int = Gravity.CENTER

    /** Fragment tag used by [show]. */
    open fun getTagName(): String = javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResID(), container, false)

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(getViewWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(this@BaseDialog.getGravity())
        }
    }

    /**
     * Shows the dialog in the FragmentActivity behind context; any other context shows nothing.
     */
    fun show(context: Context?) {
        var c = context
        while (c !is FragmentActivity && c is ContextWrapper) c = c.baseContext
        (c as? FragmentActivity)?.let { show(it.supportFragmentManager, getTagName()) }
    }
}
