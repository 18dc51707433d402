/*
 * Each click launches a DateTimeConfigClickBlock in a new MainScope, which runs on the main
 * dispatcher. The same isSingleClick flag, view, delay and owner are passed to every launch.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Des: 点击时在主协程作用域中执行点击逻辑
 */
internal class DateTimeConfigClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val owner: DateTimeConfigAy,
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch(block = DateTimeConfigClickBlock(isSingleClick, thisClick, delay, owner))
    }
}
