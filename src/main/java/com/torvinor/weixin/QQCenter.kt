/*
 * Holds a single Tencent instance for the process, created by init only when the agreement has
 * been accepted. login does nothing while that instance is null, so init with true must run first.
 */
package com.torvinor.weixin

import android.app.Activity
import android.content.Context
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * QQ 登录（QQ 互联 SDK）。授权结果经 Activity.onActivityResult → Tencent.onActivityResultData 回到 [QQCallBack]。
 */
object QQCenter {
    //QQ互联AppID
    private const val QQ_APP_ID = "YOUR_QQ_APP_ID"

    private var tencent: Tencent? = null

    /** 同意协议后才创建实例 */
    fun init(context: Context, isAgreeAgreement: Boolean) {
        if (!isAgreeAgreement) return
        // Only the application context is passed on, not the caller's; a later init replaces the
        // instance.
        tencent = Tencent.createInstance(QQ_APP_ID, context.applicationContext)
    }

    fun login(activity: Activity, callBack: QQCallBack) {
        tencent?.login(activity, "all", callBack)
    }

    /** 授权回调，按需覆写 */
    open class QQCallBack : IUiListener {
        override fun onComplete(response: Any) {}
        override fun onError(error: UiError) {}
        override fun onCancel() {}
    }
}

/** QQ 授权返回的 JSON（只取 access_token） */
class QQLoginEntity(var access_token: String? = null)
