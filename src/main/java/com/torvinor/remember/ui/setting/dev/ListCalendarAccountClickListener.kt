package com.torvinor.remember.ui.setting.dev

import android.view.View
import com.torvinor.center.ktx.requestCalendarPermissions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Asks for calendar permissions with a new ListLocalAccountsAction, then ignores repeat clicks for
 * `delay` ms.
 */
class ListCalendarAccountClickListener(
    private val isSingleClick: Ref.BooleanRef, // 开关控制
    private val thisClick: View, // 被点击的控件
    private val delay: Long, // 延迟时间
    private val devAy: DevAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        val scop = MainScope()
        scop.launch {
            // 开关状态判断
            if (isSingleClick.element) {
                return@launch
            }
            requestCalendarPermissions(devAy, ListLocalAccountsAction(devAy))

            // 标记为已点击
            isSingleClick.element = true
            // 隔段时间在重置按钮的状态，防止在很短时间段内重复点击
            delay(delay)
            // Until this reset, every click returns at the check above.
            isSingleClick.element = false
        }
    }
}
