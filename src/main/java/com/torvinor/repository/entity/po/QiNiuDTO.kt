/*
 * Serializable url and token pair; both must be given, having no defaults.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

data class QiNiuDTO(
    var url: String,
    var token: String
) : Serializable
