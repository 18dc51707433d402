/*
 * Serializable pair of a group name and key, each defaulting to empty.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

class QQGroupsDTO(
    var name: String = "",
    var key: String = ""
) : Serializable
