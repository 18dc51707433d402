package com.torvinor.weixin

/** 微信登录授权成功，[code] 为授权码 */
class WechatLoginEvent(val code: String)

/** 微信支付结果，[errorCode] 为 BaseResp.ErrCode */
class WePayEvent(val errorCode: Int)
