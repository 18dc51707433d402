package com.torvinor.repository.repository.local

import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO

/**
 * The list getters return a nullable MutableList, so null must be handled separately from an empty
 * list. updateOne takes uid, did, tid, while updateOne4LoginUser takes did, tid, uid. All are
 * Strings, so a wrong order still compiles, and named arguments avoid that.
 */
interface LocalRelationDayTagRepository {
    /**
     * 获取准备同步数据
     * @param uid String
     */
    suspend fun getList4Wait2Syn(uid: String): MutableList<RelationDayTagDTO>?
    /**
     * 更新对象
     * @param uid String
     * @param did String
     * @param tid String
     * @param isSync Boolean
     */
    suspend fun updateOne(uid: String, did: String, tid: String, isSync: Boolean): NormalResponseDTO<RelationDayTagDTO>
    /**
     * 更新对象
     * @param did String
     * @param tid String
     * @param uid String
     */
    suspend fun updateOne4LoginUser(did: String, tid: String, uid: String): NormalResponseDTO<RelationDayTagDTO>
    /**
     * 添加对象
     * @param uid String
     * @param did String
     * @param tid String
     * @param isSync Boolean
     */
    suspend fun addOne(uid: String, did: String, tid: String, isSync: Boolean): NormalResponseDTO<RelationDayTagDTO>
    /**
     * 删除对象
     * @param uid String
     * @param did String
     * @param tid String
     */
    suspend fun deleteOne(uid: String, did: String, tid: String): NormalResponseDTO<RelationDayTagDTO>
    /**
     * 获取列表
     * @param uid String
     */
    suspend fun getList(uid: String): MutableList<RelationDayTagDTO>?
    /**
     * 获取日子列表
     * @param uid String
     */
    suspend fun getListByDay(uid: String, did: String): MutableList<RelationDayTagDTO>?
    /**
     * 获取对应标签下边的数据
     * @param uid String
     */
    suspend fun getListByTag(uid: String, tid: String): MutableList<RelationDayTagDTO>?
    /**
     * 将这个对象改为不需要同步啦
     */
    suspend fun setAllDataNoSync(targetUid: String)
    /**
     * 删除一个用户关联数据
     * @param uid String
     */
    suspend fun deleteByUid(uid: String): Boolean
}
