/*
 * Records a deletion as an ObjectBox entity, with oid as the store's key.
 */
package com.torvinor.repository.entity.dto

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable

@Entity
data class DeleteTaskDTO(
        @Id var oid: Long = 0,
        // 唯一id
        var id: String = "",
        // 任务id
        var did: String = "",
        // 标签id
        var tid: String = "",
        var type: Int = 0
) : Serializable {

    /**
     * Codes for the type field, which holds a plain Int rather than this enum.
     */
    enum class Type(val code: Int) {
        DAY(0),
        TAG(1),
        // 用于标记 关联了 标签
        RELATION_DAY_TAG(2)
    }

}
