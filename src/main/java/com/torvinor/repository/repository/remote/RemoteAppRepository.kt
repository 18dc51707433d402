/*
 * Declares the Retrofit service for app-wide data: the QQ group list, version info,
 * history-on-this-day entries and the Qiniu upload credential. Unlike the other calls,
 * getHistoryDayList returns a PageDTO directly instead of a NormalResponseDTO.
 */
package com.torvinor.repository.repository.remote

import com.torvinor.repository.entity.po.HistoryDayDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.po.QQGroupsDTO
import com.torvinor.repository.entity.po.QiNiuDTO
import com.torvinor.repository.entity.po.VersionInfoDTO

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @des 数据服务，应用基本配置
 */
interface RemoteAppRepository {
    /**
     * Takes no arguments and returns the whole group list in one NormalResponseDTO.
     */
    @GET("v1/app/qqGroups")
    suspend fun getQQGroups(): NormalResponseDTO<List<QQGroupsDTO>>

    /**
     * Returns one VersionInfoDTO, not a list, even though the path is plural.
     */
    @GET("v1/app/versions")
    suspend fun getVersionInfo(): NormalResponseDTO<VersionInfoDTO>

    /**
     * 分页查询历史上的今天
     */
    @GET("v1/history/list")
    suspend fun getHistoryDayList(
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null,
        @Query("month") month: Int,
        @Query("day") day: Int
    ): PageDTO<HistoryDayDTO>

    /**
     * 历史上的今天单查
     */
    @GET("v1/history/{id}")
    suspend fun getHistoryDayOne(@Path("id") id: String): NormalResponseDTO<HistoryDayDTO>

    /**
     * 七牛上传凭证
     */
    @GET("v1/app/upToken")
    suspend fun getQiniuUpToken(): NormalResponseDTO<QiNiuDTO>
}
