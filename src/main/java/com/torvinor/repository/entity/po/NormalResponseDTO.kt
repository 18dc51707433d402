/*
 * Open, serializable response wrapper holding a status, a message and one nullable result of type
 * T.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

open class NormalResponseDTO<T> : Serializable {
    var status: Int = 0
    var message: String = ""
    var result: T? = null
}
