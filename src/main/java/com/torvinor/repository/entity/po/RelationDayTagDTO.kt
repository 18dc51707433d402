/*
 * Serializable data class of oid, uid, did, tid and a sync flag defaulting to false.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

data class RelationDayTagDTO(
    var oid: Long = 0L,
    var uid: String = "",
    var did: String = "",
    var tid: String = "",
    var sync: Boolean = false
) : Serializable
