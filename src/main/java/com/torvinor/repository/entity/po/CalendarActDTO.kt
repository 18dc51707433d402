/*
 * Serializable data holder for one calendar account's id, names, type, owner and color.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

data class CalendarActDTO(
    val id: Long, val name: String, val accountName: String,
    val displayName: String, val accountType: String, val ownerAccount: String,
    val color: Int
) : Serializable
