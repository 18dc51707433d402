/*
 * Generic response wrapper with a nullable result, a status code and a message.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

open class NormalResponseDTO<T> : Serializable {
    var result: T?=null
    var status: Int = 0
    var message: String = ""
}
