/*
 * Immutable, Serializable VIP package record whose fields default to empty strings and zero price.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

data class VipPackageDTO(
    val id : String = "",
    val name : String = "",
    val tip : String = "",
    val price : Double = 0.0,
) : Serializable
