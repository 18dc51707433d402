/*
 * Declares the Retrofit service for tags, mirroring the day service: list all, add, update, delete
 * one by id and delete several at once.
 */
package com.torvinor.repository.repository.remote

import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.to.TagTO

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * @des 数据服务，标签
 */
interface RemoteTagRepository {

    /**
     * 查询所有标签
     */
    @GET("v1/tag/list/all")
    suspend fun getList4All(): NormalResponseDTO<List<TagDTO>>

    @POST("v1/tag/add")
    suspend fun addOne(@Body to: TagTO): NormalResponseDTO<Any>

    /**
     * Deletes by path id with an HTTP DELETE.
     */
    @DELETE("v1/tag/{id}")
    suspend fun deleteOneReal(@Path("id") id: String): NormalResponseDTO<Any>

    /**
     * Several ids go in the single form field ids, so callers join them into one string before the
     * call.
     */
    @FormUrlEncoded
    @POST("v1/tag/delete/multiply")
    suspend fun deleteMultiplyReal(@Field("ids") ids: String): NormalResponseDTO<Any>

    @PUT("v1/tag")
    suspend fun updateOne(@Body to: TagTO): NormalResponseDTO<Any>

}
