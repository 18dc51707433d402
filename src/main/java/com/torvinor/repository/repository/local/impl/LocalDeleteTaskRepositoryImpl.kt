/*
 * Keeps a queue of pending delete tasks in an ObjectBox box, behind a lazily created singleton.
 * Each operation runs on the IO dispatcher. Adding a task returns the id that ObjectBox assigns,
 * and removeDeleteTask takes that id.
 */
package com.torvinor.repository.repository.local.impl

import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.DeleteTaskDTO
import com.torvinor.repository.repository.local.LocalDeleteTaskRepository
import io.objectbox.Box
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalDeleteTaskRepositoryImpl private constructor() : LocalDeleteTaskRepository{

    companion object{
        val instance: LocalDeleteTaskRepository by lazy { LocalDeleteTaskRepositoryImpl() }
    }

    private fun deleteTaskBox(): Box<DeleteTaskDTO> = ObjectBox.deleteTaskBox

    override suspend fun getDeleteTask(): List<DeleteTaskDTO> {
        return withContext(Dispatchers.IO){
            deleteTaskBox().query().build().find()
        }
    }

    override suspend fun addDeleteTask(id: String, type: Int): Long {
        return withContext(Dispatchers.IO){
            // An id of 0 makes ObjectBox assign a new id, which put returns. The did and tid
            // fields stay empty.
            val entity = DeleteTaskDTO(0, id, "", "", type)
            deleteTaskBox().put(entity)
        }
    }

    override suspend fun addDeleteTask(did: String, tid: String): Long {
        return withContext(Dispatchers.IO){
            // A relation task stores the day and tag ids with a null object id, and its type is
            // fixed to RELATION_DAY_TAG.
            val entity = DeleteTaskDTO(0, null, did, tid, DeleteTaskDTO.Type.RELATION_DAY_TAG.code)
            deleteTaskBox().put(entity)
        }
    }

    override suspend fun removeDeleteTask(oid: Long): Boolean {
        return withContext(Dispatchers.IO){
            // Returns false when no task has this id.
            deleteTaskBox().remove(oid)
        }
    }

}
