/*
 * Serializable tag record, copied field for field from a TagDTO; encrypt and decrypt rewrite only
 * the name in place.
 */
package com.torvinor.repository.entity.to

import com.torvinor.repository.core.decryptBySimple
import com.torvinor.repository.core.encryptBySimple
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.ui.ktx.date2UtcString
import java.io.Serializable
import java.util.Date

/**
 * When built directly, each timestamp default is computed per instance from date2UtcString of the
 * current Date, and modify_num starts at 1.
 */
data class TagTO(
    var id: String = "",
    var name: String = "",
    var uid: String = "",
    val create_time: String = date2UtcString(Date()),
    var modify_time: String = date2UtcString(Date()),
    var modify_num: Int = 1,
    var weight: Int? = null
) : Serializable

fun TagDTO.convert2TO(): TagTO {
    // Positional copy: each argument must line up with the TagTO constructor's field order.
    return TagTO(
        this.id,
        this.name,
        this.uid,
        this.create_time,
        this.modify_time,
        this.modify_num,
        this.weight
    )
}

fun TagTO.encrypt() {
    this.name = this.name.encryptBySimple()
}

fun TagTO.decrypt() {
    this.name = this.name.decryptBySimple()
}
