/*
 * Passes pay data to the UnionPay SDK from a main-thread coroutine, and shows any SDK failure as a
 * toast.
 */
package com.torvinor.remember.mod_domestic.page.vip

import androidx.fragment.app.FragmentActivity
import com.torvinor.ui.ktx.toast
import com.unionpay.UPPayAssistEx
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// 调用银联 SDK 进行支付
object UnionPayUtils {
    fun unionPay(payData: String?, activity: FragmentActivity) {
        if (payData.isNullOrBlank()) {
            throw IllegalArgumentException("云闪付调用参数为空")
        }
        // Blank input throws to the caller before this launch, while later SDK errors are caught
        // inside it and only toasted.
        MainScope().launch {
            try {
                UPPayAssistEx.startPay(activity, null, null, payData, "00")
            } catch (e: Exception) {
                activity.toast("调用云闪付出现错误，请重试或者更换其它支付方式 >>${e.message}")
            }
        }
    }
}
