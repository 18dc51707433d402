/*
 * Declares the Retrofit service for day events: paged, full and trash-free listing, plus add,
 * update, archive, delete and restore. Most writes send a whole DayTO as the request body; the two
 * hard deletes send only ids.
 */
package com.torvinor.repository.repository.remote

import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.to.DayTO

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @des 数据服务，事件
 */
interface RemoteDayRepository {

    /**
     * 分页查询事件
     */
    @GET("v1/day/list")
    suspend fun getList(
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null
    ): PageDTO<DayDTO>

    /**
     * 查询所有事件
     */
    @GET("v1/day/list/all")
    suspend fun getList4All(): NormalResponseDTO<List<DayDTO>>

    /**
     * 查询所有事件
     * 并排除已经丢回收站的事件。
     */
    @GET("v1/day/list/noTrash")
    suspend fun getListWithoutTrash(): NormalResponseDTO<List<DayDTO>>

    /**
     * The payload type is Any, so callers get no typed record back.
     */
    @POST("v1/day/add")
    suspend fun addOne(@Body to: DayTO): NormalResponseDTO<Any>

    /**
     * Posts the full DayTO, unlike deleteOneReal, and is the counterpart of unDeleteOne.
     */
    @POST("v1/day/delete")
    suspend fun deleteOne(@Body to: DayTO): NormalResponseDTO<Any>

    @DELETE("v1/day/{id}")
    suspend fun deleteOneReal(@Path("id") id: String): NormalResponseDTO<Any>

    /**
     * All ids travel in one form field named ids, so a caller with several must join them into one
     * string; the separator is not set here.
     */
    @FormUrlEncoded
    @POST("v1/day/delete/multiply")
    suspend fun deleteMultiplyReal(@Field("ids") ids: String): NormalResponseDTO<Any>

    @PUT("v1/day")
    suspend fun updateOne(@Body to: DayTO): NormalResponseDTO<Any>

    @POST("v1/day/archive")
    suspend fun archiveOne(@Body to: DayTO): NormalResponseDTO<Any>

    @POST("v1/day/unArchive")
    suspend fun unArchiveOne(@Body to: DayTO): NormalResponseDTO<Any>

    @POST("v1/day/unDelete")
    suspend fun unDeleteOne(@Body to: DayTO): NormalResponseDTO<Any>
}
