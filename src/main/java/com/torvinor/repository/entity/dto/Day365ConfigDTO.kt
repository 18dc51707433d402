/*
 * Serializable widget settings: transparency and corner radius, both nullable with defaults.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

class Day365ConfigDTO(
        var widgetTransparency: Int? = 0,
        var cornerRadius: Float? = 16F
) : Serializable
