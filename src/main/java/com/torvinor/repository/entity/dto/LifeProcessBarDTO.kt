/*
 * Life progress bar settings: a birthday string, an expected lifetime defaulting to 75, a lunar
 * flag and display options.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

data class LifeProcessBarDTO(
        var birthday: String = "",
        var lifetime: Int = 75,
        var isLunar: Boolean = false,
        var widgetTransparency: Int? = 0,
        var motto: String? = null,
        var showDetailData: Boolean? = false,
        var cornerRadius: Float? = 16F,
        var progressBarColorTemplate: Int? = 0
) : Serializable
