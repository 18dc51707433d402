/*
 * Receives WeChat SDK callbacks for login authorization and turns them into app events. Each
 * incoming intent, including one delivered to an existing instance, goes to
 * WeChatCenter.handleIntent with this activity as the handler. onResp posts the auth code on
 * success, shows a toast on cancel, and then closes the activity.
 */
package com.torvinor.remember.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.remember.R
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.toast
import com.torvinor.weixin.WeChatCenter
import com.torvinor.weixin.WechatLoginEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : BaseViewActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatCenter.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later getIntent calls see the newest callback.
        setIntent(intent)
        WeChatCenter.handleIntent(intent, this)
    }

    // 微信发给本应用的请求
    override fun onReq(req: BaseReq?) {
        if (req == null) return
        when(req.type) {}
        Log.d("wxdebug", """
onReq
transaction = ${req.transaction}
openId = ${req.openId}
        """.trimIndent())
    }

    // 微信返回给本应用的结果（登录授权）
    override fun onResp(resp: BaseResp?) {
        if (resp == null) return
        // Every response is treated as a login authorization result. Error codes other than OK and
        // cancel only get logged before the activity closes.
        val authResp = resp as SendAuth.Resp
        val code = authResp.code

        Log.d("wxdebug", """
onResp
errCode = ${authResp.errCode}
errStr = ${authResp.errStr}
        """.trimIndent())

        when (authResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> EventBusPro.post(WechatLoginEvent(code))
            BaseResp.ErrCode.ERR_USER_CANCEL -> toast(this, getString(
                R.string.module_login_cancel))
        }
        onBackPressed()
    }
}
