/*
 * Declares the Retrofit service for links between day events and tags: list all links, list by tag
 * id, add one link and remove one.
 */
package com.torvinor.repository.repository.remote

import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.to.RelationDayTagTO

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @des 数据服务，事件-标签关联
 */
interface RemoteRelationDayTagRepository {

    /**
     * 查询所有事件-标签关联
     */
    @GET("v1/day_tag/list/all")
    suspend fun getList4All(): NormalResponseDTO<List<RelationDayTagDTO>>

    /**
     * 根据标签查询关联事件
     */
    @GET("v1/day_tag/listByTag")
    suspend fun getListByTag(@Query("tid") tid: String): NormalResponseDTO<List<RelationDayTagDTO>>

    @POST("v1/day_tag/add")
    suspend fun addOne(@Body to: RelationDayTagTO): NormalResponseDTO<Any>

    /**
     * A link has no id of its own here, so deletion names both the day id and the tag id as query
     * parameters on a DELETE.
     */
    @DELETE("v1/day_tag/delete")
    suspend fun deleteOneReal(@Query("did") did: String, @Query("tid") tid: String): NormalResponseDTO<Any>
}
