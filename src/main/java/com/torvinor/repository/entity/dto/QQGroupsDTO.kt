/*
 * Serializable pair of name and key strings, both defaulting to empty.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

class QQGroupsDTO(var name: String="", var key: String="") : Serializable
