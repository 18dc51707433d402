package com.torvinor.repository.entity.po

import java.io.Serializable

data class DeleteTaskDTO(
    var oid: Long = 0,//账号oid
    var id: String? = "",//操作id（删除id、修改id）
    var did: String = "",//日id
    var tid: String = "",//标签id
    var type: Int = 0,//类型 0：日 1：标签 2：日标签关系
) : Serializable {
    /**
     * Codes match the values stored in type: 0 day, 1 tag, 2 day-tag relation.
     */
    enum class Type(val code: Int) {
        DAY(0),
        TAG(1),//删除标签
        RELATION_DAY_TAG(2),//删除日标签
    }
}
