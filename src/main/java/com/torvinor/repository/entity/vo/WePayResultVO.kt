/*
 * Carries the fields of a payment prepay result as strings, each defaulting to empty, in a
 * serializable object.
 */
package com.torvinor.repository.entity.vo

import java.io.Serializable

class WePayResultVO(
    var prepayId: String = "",
    var appId: String = "",
    var partnerId: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var sign: String = ""
) : Serializable
