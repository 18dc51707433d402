package com.torvinor.repository.entity.dto

import java.io.Serializable

// 日历
data class CalendarActDTO(
        val id: Long,
        val name: String,
        // 日历组，账号信息
        val accountName: String,
        // 日历账号的显示名称
        val displayName: String,
        // 日历账户的类型
        val accountType: String,
        // 事件的拥有者的账号
        val ownerAccount: String,
        // 日历组，颜色
        val color: Int
) : Serializable
