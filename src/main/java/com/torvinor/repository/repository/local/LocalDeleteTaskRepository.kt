package com.torvinor.repository.repository.local

import com.torvinor.repository.entity.po.DeleteTaskDTO

/**
 * The two addDeleteTask overloads differ only in the type of the second argument: an Int selects
 * the day task and a String selects the day-tag task. removeDeleteTask takes a Long, the type
 * addDeleteTask returns.
 */
interface LocalDeleteTaskRepository {
    /**
     * 删除任务
     * day
     * @param id String
     * @param type Int
     */
    suspend fun addDeleteTask(id: String, type: Int): Long
    /**
     * 删除任务
     * tag
     * @param did String
     * @param tid String
     */
    suspend fun addDeleteTask(did: String, tid: String): Long
    /**
     * 获取待删除任务
     */
    suspend fun getDeleteTask(): List<DeleteTaskDTO>
    /**
     * 移除删除任务
     * @param oid Long
     */
    suspend fun removeDeleteTask(oid: Long): Boolean
}
