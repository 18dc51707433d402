/*
 * Serializable uid, did and tid link record, built from a RelationDayTagDTO by copying its three
 * ids.
 */
package com.torvinor.repository.entity.to

import com.torvinor.repository.entity.po.RelationDayTagDTO
import java.io.Serializable

/**
 *关系从表
 */
data class RelationDayTagTO(var uid: String = "",
                            var did: String = "",
                            var tid: String = ""): Serializable

fun RelationDayTagDTO.convert2TO(): RelationDayTagTO {
    // Arguments are positional, so they must keep the constructor's uid, did, tid order.
    return RelationDayTagTO(
        this.uid,
        this.did,
        this.tid
    )
}
