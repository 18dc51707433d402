/*
 * Mutable, serializable record for one dated entry; every field is nullable and starts as null, so
 * a partly filled entry is valid.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

class HistoryDayDTO : Serializable {
    var content: String? = null
    var content_simple: String? = null
    var cover: String? = null
    var id: String? = null
    var month: Int?= null
    var day: Int?= null
    var title: String? = null
    var year: Int? = null
}
