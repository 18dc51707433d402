/*
 * On each accepted click, decrypts the same constant string with decryptBySimple and writes the
 * result to the log under devAy.TAG. Clicks are accepted only while the shared isSingleClick flag
 * is false, and the flag stays true for delay ms after each run.
 */
package com.torvinor.remember.ui.setting.dev

import android.view.View
import com.torvinor.lib_core.logd
import com.torvinor.repository.core.decryptBySimple
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DecryptSampleCopyClickListener(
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
            // 解谜的内容
            val encrypy = "4dyAXrC15c8+SOI4SxUqKg=="
            encrypy.decryptBySimple().apply {
                // apply returns the decrypted value unchanged. It is used here only so the log
                // message can refer to that value as this.
                devAy.logd("解谜的内容 = $this", devAy.TAG)
            }


            // 标记为已点击
            isSingleClick.element = true
            // 隔段时间在重置按钮的状态，防止在很短时间段内重复点击
            delay(delay)
            isSingleClick.element = false
        }
    }
}
