/*
 * Receives WeChat payment results and forwards them as events. Intents are handed to
 * WeChatCenter.handleIntent with this activity as the handler. onResp closes the activity and
 * posts a WePayEvent carrying the raw errCode, whether the payment succeeded, failed or was
 * cancelled.
 */
package com.torvinor.remember.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.orhanobut.logger.Logger
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.weixin.WeChatCenter
import com.torvinor.weixin.WePayEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatCenter.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WeChatCenter.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        Logger.e("微信支付 onReq=$baseReq")
    }

    override fun onResp(baseResp: BaseResp) {
        Logger.e("微信支付 onResp 错误码=${baseResp.errCode}")
        // The event is still posted after finish, because finish only schedules the activity to
        // close.
        finish()
        EventBusPro.post(WePayEvent(baseResp.errCode))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
