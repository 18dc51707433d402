/*
 * Serializable data class of oid, did, wid, uid, type and display settings, mostly nullable with
 * defaults.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

data class RelationDayWidgetDTO(
    var oid: Long = 0,
    var did: String = "",
    var wid: Long = 0,
    var uid: String? = "",
    var type: Long? = 0,
    var cornerRadius: Float? = 16f,//圆角dp
    var backgroundColor: String? = "#8D1A73E8",
    var textColor: String? = "#FFFFFFFF",
    var textSize: Float? = 12f,
    var showDate: Boolean? = false,
    var showRemark: Boolean? = false
) : Serializable
