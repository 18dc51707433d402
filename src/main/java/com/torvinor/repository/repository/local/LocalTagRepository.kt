/*
 * Declares coroutine-based storage operations for TagDTO records, mostly scoped by a uid: add,
 * update, delete, and fetch by id, name, id string or owner, plus a list of tags waiting to sync.
 * Most writes report through NormalResponseDTO, and getOneSync is the only blocking call.
 */
package com.torvinor.repository.repository.local

import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.TagDTO

interface LocalTagRepository {

    suspend fun addOne(to: TagDTO): NormalResponseDTO<TagDTO>

    suspend fun setAllDataNoSync(targetUid: String)

    suspend fun refreshAllTagsWeight(tagList: List<TagDTO>)

    /**
     * Takes all ids packed into one String rather than a list.
     */
    suspend fun getListByIds(tagIds: String): MutableList<TagDTO>

    suspend fun getOne(id: String, uid: String): TagDTO?

    fun getOneSync(id: String, uid: String): TagDTO?

    suspend fun getList(uid: String): MutableList<TagDTO>

    suspend fun getList4Wait2Syn(uid: String): MutableList<TagDTO>

    suspend fun getOneByName(name: String, uid: String): TagDTO?

    suspend fun updateOne(to: TagDTO): NormalResponseDTO<TagDTO>

    /**
     * Has the same signature as updateOne, so only its name marks the modify-time difference.
     */
    suspend fun updateOneWithoutModifyTime(to: TagDTO): NormalResponseDTO<TagDTO>

    suspend fun deleteOne(to: TagDTO): NormalResponseDTO<TagDTO>

    /**
     * Reports plain success as a Boolean, unlike the other writes.
     */
    suspend fun deleteByUid(uid: String): Boolean

}
