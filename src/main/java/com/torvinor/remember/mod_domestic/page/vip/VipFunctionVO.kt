/*
 * Describes one VIP feature row: its icon, its string-resource name and an in-development flag.
 */
package com.torvinor.remember.mod_domestic.page.vip

import androidx.annotation.StringRes

data class VipFunctionVO(
    val icon: Int,
    @StringRes
    val name: Int,
    val iconColoer: String = "#BB8AF9",
    // 是否是开发中，不可用的功能
    val isDev: Boolean = false
)
