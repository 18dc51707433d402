/*
 * ObjectBox entity holding a uid, did and tid string triple plus a sync flag.
 */
package com.torvinor.repository.entity.dto

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable

@Entity
data class RelationDayTagDTO(
    @Id var oid: Long = 0,
    var uid: String = "",
    var did: String = "",
    var tid: String = "",
    var sync: Boolean = false) : Serializable
