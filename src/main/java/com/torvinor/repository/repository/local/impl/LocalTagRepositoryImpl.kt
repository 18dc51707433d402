/*
 * Stores and queries a user's tags in a local ObjectBox database, and moves every suspend call
 * onto the IO dispatcher. Callers reach it through the lazily created singleton. Each method reads
 * the tag box or the day-tag relation box from ObjectBox when it runs. Add and update report
 * status 200 or 400 in a NormalResponseDTO, based on the id that put returns. Single-tag lookups
 * return null when nothing matches. Most edits stamp modify_time and raise modify_num.
 */
package com.torvinor.repository.repository.local.impl

import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO_
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagDTO_
import com.torvinor.repository.repository.local.LocalTagRepository
import com.torvinor.ui.ktx.date2UtcString
import io.objectbox.Box
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 本地 tag 数据仓库具体实现
 */
class LocalTagRepositoryImpl private constructor() : LocalTagRepository {

    /**
     * Read from ObjectBox on every call instead of being held in a field.
     */
    private fun tagbox(): Box<TagDTO> = ObjectBox.tagbox
    private fun relationDayTagBox(): Box<RelationDayTagDTO> = ObjectBox.relationDayTagBox

    companion object {
        /**
         * The private constructor makes this the only way to get an instance, and by lazy builds
         * it on first access.
         */
        val instance: LocalTagRepository by lazy {
            LocalTagRepositoryImpl()
        }
    }

    /**
     * 根据用户 uid 查询所有 tag
     */
    override suspend fun getList(uid: String): MutableList<TagDTO> {
        return withContext(Dispatchers.IO) {
            // Newest tags come first, ordered by create_time.
            return@withContext tagbox().query(TagDTO_.uid.equal(uid)).orderDesc(TagDTO_.create_time).build().find()
        }
    }

    /**
     * 根据 tagIds 格式为 id1,id2,id2 的字符串
     */
    override suspend fun getListByIds(tagIds: String): MutableList<TagDTO> {
        return withContext(Dispatchers.IO) {
            // Blank pieces are dropped, so "a,,b," becomes ["a","b"] before the oneOf match.
            val ids = tagIds.split(",").filter { it.isNotBlank() }.toTypedArray()
            return@withContext tagbox().query(TagDTO_.id.oneOf(ids)).build().find()
        }
    }

    /**
     * 获取所有未同步的 tag
     */
    override suspend fun getList4Wait2Syn(uid: String): MutableList<TagDTO> {
        return withContext(Dispatchers.IO) {
            // Matches only tags of this uid whose sync flag is false, newest first.
            val tags = tagbox().query(TagDTO_.uid.equal(uid)).equal(TagDTO_.sync, false)
                .orderDesc(TagDTO_.create_time).build().find()
            return@withContext tags
        }
    }

    override suspend fun addOne(to: TagDTO): NormalResponseDTO<TagDTO> {
        return withContext(Dispatchers.IO) {
            // put returns the stored id, and row > 0 below decides between success and failure.
            val row: Long = tagbox().put(to)
            // 更新当前用户tag表的 oid
            to.oid = row
            val response = NormalResponseDTO<TagDTO>()
            if (row > 0) {
                response.message = "添加成功"
                response.status = 200
                response.result = to
            } else {
                response.message = "添加失败"
                response.status = 400
            }
            return@withContext response
        }
    }

    override suspend fun deleteOne(to: TagDTO): NormalResponseDTO<TagDTO> {
        return withContext(Dispatchers.IO) {
            // Relation rows whose tid points at this tag are removed first, so no day keeps a link
            // to the deleted tag. The result is always 200, without checking either remove.
            val list = relationDayTagBox().query(RelationDayTagDTO_.tid.equal(to.id)).build().find()
            relationDayTagBox().remove(list)
            val response = NormalResponseDTO<TagDTO>()
            tagbox().remove(to)
            response.message = "删除成功"
            response.status = 200
            response.result = to
            return@withContext response
        }
    }

    override suspend fun updateOne(to: TagDTO): NormalResponseDTO<TagDTO> {
        return withContext(Dispatchers.IO) {
            // apply changes the caller's own object, so the caller sees the new modify_time and
            // the raised modify_num.
            val row = tagbox().put(to.apply {
                this.modify_time = date2UtcString(Date())
                this.modify_num = modify_num + 1
            })
            val response = NormalResponseDTO<TagDTO>()
            if (row > 0) {
                response.message = "修改成功"
                response.status = 200
                response.result = to
            } else {
                response.message = "修改失败"
                response.status = 400
            }
            return@withContext response
        }
    }

    /**
     * Uses the same status rules as updateOne, but stores the object as given, leaving modify_time
     * and modify_num untouched.
     */
    override suspend fun updateOneWithoutModifyTime(to: TagDTO): NormalResponseDTO<TagDTO> {
        return withContext(Dispatchers.IO) {
            val row = tagbox().put(to)
            val response = NormalResponseDTO<TagDTO>()
            if (row > 0) {
                response.message = "修改成功"
                response.status = 200
                response.result = to
            } else {
                response.message = "修改失败"
                response.status = 400
            }
            return@withContext response
        }
    }

    override suspend fun setAllDataNoSync(targetUid: String) {
        withContext(Dispatchers.IO) {
            val list = tagbox().query().build().find()
            // 只保留 uid 不为空的 tag，并转给目标用户
            val newList = list.filter { it.uid.isNotBlank() }.onEach {
                // In ObjectBox, an id of 0 marks a new object, so put assigns fresh ids after
                // removeAll.
                it.oid = 0
                it.sync = false
                it.uid = targetUid
                it.modify_num = it.modify_num + 1
                it.modify_time = date2UtcString(Date())
            }
            // If no tag has a uid, the box is left unchanged. Otherwise removeAll also discards
            // the tags with a blank uid that the filter skipped.
            if (newList.isNotEmpty()) {
                tagbox().removeAll()
                tagbox().put(newList)
            }
        }
    }

    override suspend fun refreshAllTagsWeight(tagList: List<TagDTO>) {
        withContext(Dispatchers.IO) {
            // Each weight becomes the tag's list position, so the third tag gets 2. All tags are
            // saved in one put.
            tagList.forEachIndexed { index, tagDTO ->
                tagDTO.weight = index
                tagDTO.modify_time = date2UtcString(Date())
                tagDTO.modify_num = tagDTO.modify_num + 1
            }
            tagbox().put(tagList)
        }
    }

    override suspend fun getOne(id: String, uid: String): TagDTO? {
        return withContext(Dispatchers.IO) {
            try {
                // first() throws when the result is empty, and the catch turns that into null. If
                // several tags match, the first one found is returned.
                val one = tagbox().query(TagDTO_.id.equal(id).and(TagDTO_.uid.equal(uid))).build().find()
                return@withContext one.first()
            } catch (e: Exception) {
            }
            return@withContext null
        }
    }

    override suspend fun getOneByName(name: String, uid: String): TagDTO? {
        return withContext(Dispatchers.IO) {
            try {
                val one = tagbox().query(TagDTO_.name.equal(name).and(TagDTO_.uid.equal(uid))).build().find()
                return@withContext one.first()
            } catch (e: Exception) {
            }
            return@withContext null
        }
    }

    /**
     * This variant is not a suspend function, so it runs on the caller's thread and blocks until
     * the query finishes.
     */
    override fun getOneSync(id: String, uid: String): TagDTO? {
        try {
            val one = tagbox().query(TagDTO_.id.equal(id).and(TagDTO_.uid.equal(uid))).build().find()
            return one.first()
        } catch (e: Exception) {
        }
        return null
    }

    override suspend fun deleteByUid(uid: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Returns true after the removal and false on any exception. Unlike deleteOne,
                // this leaves relation rows in place.
                val list = tagbox().query(TagDTO_.uid.equal(uid)).build().find()
                tagbox().remove(list)
                return@withContext true;
            } catch (e: Exception) {
            }
            return@withContext false
        }
    }
}
