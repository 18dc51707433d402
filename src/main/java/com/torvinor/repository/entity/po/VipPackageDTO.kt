/*
 * Serializable VIP package record whose fields all default to empty strings or zero.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

data class VipPackageDTO(
    val id: String = "",
    val name: String = "",
    val tip: String = "",
    val price: Double = 0.0,
) : Serializable
