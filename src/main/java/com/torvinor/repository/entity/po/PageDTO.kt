/*
 * Serializable response with a status, a message, a total count and a result list that starts
 * empty rather than null.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

class PageDTO<T> : Serializable {
    var total: Int = 0
    var status: Int = 0
    var message: String? = ""
    var result: List<T>? = ArrayList<T>()
}
