/*
 * Wraps the WeChat open SDK for login and payment in one process-wide object. init must run first,
 * and only after the user agrees, because it creates and registers the IWXAPI that every later
 * call reads. Until then requestWechatCode reports failure, and requestPay and handleIntent do
 * nothing. Results do not come back through these methods: they reach the callback activities
 * named in the class comment, and handleIntent passes such an intent to a handler. requestPay
 * records its order number for getOutTradeNo.
 */
package com.torvinor.weixin

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录与支付（WeChat open SDK）。结果由 wxapi 下的 WXEntryActivity / WXPayEntryActivity 收到，
 * 再以 [WechatLoginEvent] / [WePayEvent] 发出。
 */
object WeChatCenter {
    //微信开放平台AppID
    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Stays null until init runs with consent, and each method checks it before touching the SDK.
     */
    private var api: IWXAPI? = null

    /** 最近一次发起支付的订单号 */
    private var outTradeNo = ""

    /** 同意协议后才注册到微信 */
    fun init(context: Context, isAgreeAgreement: Boolean) {
        if (!isAgreeAgreement) return
        api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true).apply { registerApp(WECHAT_APP_ID) }
    }

    /**
     * 请求微信授权码；授权码由 WXEntryActivity 以 WechatLoginEvent 发出，[onFail] 只收到失败提示
     */
    fun requestWechatCode(onFail: (String) -> Unit) {
        // A local copy keeps the smart cast, since the var could change between the null check and
        // the calls.
        val api = api
        if (api == null || !api.isWXAppInstalled) {
            onFail("未安装微信")
            return
        }
        // sendReq returns false when the request cannot go out, and only then does onFail run. On
        // success the code arrives later as an event.
        if (!api.sendReq(SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                state = "remember_wechat_login"
            })) onFail("微信授权请求失败")
    }

    /** 调起微信支付，参数来自服务端的预支付订单 */
    fun requestPay(
        orderNo: String,
        prepayId: String,
        appId: String,
        partnerId: String,
        nonceStr: String,
        timeStamp: String,
        sign: String
    ) {
        // Set before api is checked, so it changes even when no request is sent.
        outTradeNo = orderNo
        api?.sendReq(PayReq().apply {
            this.appId = appId
            this.partnerId = partnerId
            this.prepayId = prepayId
            // A fixed value; every other field comes unchanged from the server's prepay order.
            this.packageValue = "Sign=WXPay"
            this.nonceStr = nonceStr
            this.timeStamp = timeStamp
            this.sign = sign
        })
    }

    /**
     * Returns "" until the first requestPay. There is one slot, so a later payment replaces an
     * earlier order number.
     */
    fun getOutTradeNo(): String = outTradeNo

    /** 把微信回调的 intent 交给 [handler]（onReq / onResp） */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        // Without init the intent is dropped and the handler is never called.
        api?.handleIntent(intent, handler)
    }
}
