/*
 * ObjectBox entity holding display settings for one widget (wid) on one did, defaulting to rounded
 * 16f corners and white 14f text.
 */
package com.torvinor.repository.entity.dto

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable

/**
 * An oid of 0 lets ObjectBox assign an id on first put.
 */
@Entity
data class RelationDayWidgetDTO(
    @Id var oid: Long = 0,
    var did: String = "",
    var wid: Long = 0,
    var uid: String? = "",
    var type: Long? = 0, //组件类型
    var isCornerRound: Boolean? = true, //是否圆角
    var cornerRadius: Float? = 16f, //圆角半径
    var backgroundColor: String? = "#8D1A73E8", //背景颜色
    var textColor: String? = "#FFFFFFFF", //文本颜色
    var textSize: Float? = 14f, //文本大小
    var showDate: Boolean? = false,
    var showCover: Boolean? = false,
    var showRemark: Boolean? = false) : Serializable
