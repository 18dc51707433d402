/*
 * Stores and queries day-to-tag link records in a local ObjectBox box, where each record is keyed
 * by a uid, did and tid triple and carries a sync flag. Every method runs its database work on
 * Dispatchers.IO. The single-record write methods first look up a record by its fields, then put
 * or remove it, and report the outcome in a NormalResponseDTO with status 200 on success and 400
 * otherwise. Callers reach the class only through the lazily created companion instance, because
 * the constructor is private.
 */
package com.torvinor.repository.repository.local.impl

import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO_
import com.torvinor.repository.repository.local.LocalRelationDayTagRepository
import io.objectbox.Box
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 日-标签关联表本地实现类
 */
class LocalRelationDayTagRepositoryImpl private constructor() : LocalRelationDayTagRepository {

    private fun relationDayTagBox(): Box<RelationDayTagDTO> = ObjectBox.relationDayTagBox

    override suspend fun getList(uid: String): MutableList<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        relationDayTagBox().query(
            RelationDayTagDTO_.uid.equal(uid)
        ).build().find()
    }

    override suspend fun getListByDay(uid: String, did: String): MutableList<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        relationDayTagBox().query(
            RelationDayTagDTO_.uid.equal(uid)
                .and(RelationDayTagDTO_.did.equal(did))
        ).build().find()
    }

    override suspend fun getListByTag(uid: String, tid: String): MutableList<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        relationDayTagBox().query(
            RelationDayTagDTO_.uid.equal(uid)
                .and(RelationDayTagDTO_.tid.equal(tid))
        ).build().find()
    }

    /**
     * The uid condition and the sync == false condition are combined, so only records of this user
     * not yet marked as synced are returned.
     */
    override suspend fun getList4Wait2Syn(uid: String): MutableList<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        relationDayTagBox().query(
            RelationDayTagDTO_.uid.equal(uid)
        ).equal(
            RelationDayTagDTO_.sync, false
        ).build().find()
    }

    override suspend fun addOne(
        uid: String,
        did: String,
        tid: String,
        isSync: Boolean
    ): NormalResponseDTO<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        // The full triple is looked up first. If a matching record already exists, oid stays 0 and
        // the response is status 400 with no result, so an existing link is reported as a failed
        // add.
        var newItem: RelationDayTagDTO? = relationDayTagBox().query(
            RelationDayTagDTO_.uid.equal(uid)
                .and(RelationDayTagDTO_.did.equal(did))
                .and(RelationDayTagDTO_.tid.equal(tid))
        ).build().findFirst()

        var oid: Long = 0
        if (newItem == null) {
            newItem = RelationDayTagDTO().apply {
                this.did = did
                this.tid = tid
                this.uid = uid
                this.sync = isSync
            }
            // put returns the id that ObjectBox assigned, which is written back to oid and makes
            // the oid > 0 check below pass.
            oid = relationDayTagBox().put(newItem)
            newItem.oid = oid
        }

        NormalResponseDTO<RelationDayTagDTO>().apply {
            if (oid > 0) {
                this.message = "添加成功"
                this.status = 200
                this.result = newItem
            } else {
                this.message = "添加失败"
                this.status = 400
            }
        }
    }

    override suspend fun deleteOne(uid: String, did: String, tid: String): NormalResponseDTO<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        val dayFind = relationDayTagBox().query(
            RelationDayTagDTO_.uid.equal(uid)
                .and(RelationDayTagDTO_.did.equal(did))
                .and(RelationDayTagDTO_.tid.equal(tid))
        ).build().findFirst()
        // The && short-circuits, so remove is only called when a record was found. A missing
        // triple gives delete = false and status 400.
        val delete = dayFind != null && relationDayTagBox().remove(dayFind)
        NormalResponseDTO<RelationDayTagDTO>().apply {
            if (delete) {
                this.message = "删除成功"
                this.status = 200
                this.result = dayFind
            } else {
                this.message = "删除失败"
                this.status = 400
            }
        }
    }

    override suspend fun updateOne(
        uid: String,
        did: String,
        tid: String,
        isSync: Boolean
    ): NormalResponseDTO<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        val dayFind = relationDayTagBox().query(
            RelationDayTagDTO_.uid.equal(uid)
                .and(RelationDayTagDTO_.did.equal(did))
                .and(RelationDayTagDTO_.tid.equal(tid))
        ).build().findFirst()
        // put on an existing record returns its id, which is above 0. When nothing matched, upd is
        // 0L and the response is status 400.
        dayFind?.sync = isSync
        val upd = if (dayFind != null) relationDayTagBox().put(dayFind) else 0L
        NormalResponseDTO<RelationDayTagDTO>().apply {
            if (upd > 0) {
                this.message = "修改成功"
                this.status = 200
                this.result = dayFind
            } else {
                this.message = "修改失败"
                this.status = 400
            }
        }
    }

    override suspend fun updateOne4LoginUser(
        did: String,
        tid: String,
        uid: String
    ): NormalResponseDTO<RelationDayTagDTO> = withContext(Dispatchers.IO) {
        // Matches on did and tid only, ignoring the current uid, so the first matching record of
        // any user is moved to the given uid. Note that the parameter order (did, tid, uid)
        // differs from the other methods.
        val dayFind = relationDayTagBox().query(
            RelationDayTagDTO_.did.equal(did)
                .and(RelationDayTagDTO_.tid.equal(tid))
        ).build().findFirst()
        dayFind?.uid = uid
        val upd = if (dayFind != null) relationDayTagBox().put(dayFind) else 0L
        NormalResponseDTO<RelationDayTagDTO>().apply {
            if (upd > 0) {
                this.message = "修改成功"
                this.status = 200
                this.result = dayFind
            } else {
                this.message = "修改失败"
                this.status = 400
            }
        }
    }

    override suspend fun setAllDataNoSync(targetUid: String) {
        withContext(Dispatchers.IO) {
            // Loads every record of every user. Setting oid to 0 makes the later put insert the
            // records as new rows under new ids. With an empty box the check below skips both
            // removeAll and put.
            val allDto = relationDayTagBox().query().build().find()
            val tmpList = mutableListOf<RelationDayTagDTO>()
            allDto.forEach {
                it.oid = 0
                it.sync = false
                it.uid = targetUid
                tmpList.add(it)
            }
            if (tmpList.isNotEmpty()) {
                relationDayTagBox().removeAll()
                relationDayTagBox().put(tmpList)
            }
        }
    }

    // 删除某一用户的全部关联数据
    override suspend fun deleteByUid(uid: String): Boolean = withContext(Dispatchers.IO) {
        // Returns true even when the user has no records. Only an exception thrown by the query or
        // the remove yields false.
        try {
            val allDto = relationDayTagBox().query(
                RelationDayTagDTO_.uid.equal(uid)
            ).build().find()
            relationDayTagBox().remove(allDto)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The lazy delegate uses its default synchronized mode, so concurrent first accesses still
     * create a single instance.
     */
    companion object {
        // 单例模式初始化单例
        val instance: LocalRelationDayTagRepository by lazy {
            LocalRelationDayTagRepositoryImpl()
        }
    }

}
