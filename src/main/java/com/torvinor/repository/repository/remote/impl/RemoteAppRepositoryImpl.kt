/*
 * Implements RemoteAppRepository by forwarding each call to a proxy that
 * RetrofitClient.get().create builds from the same interface, running it on Dispatchers.IO. No
 * state is kept between calls, and one instance is created lazily in the companion.
 */
package com.torvinor.repository.repository.remote.impl

import com.torvinor.repository.core.RetrofitClient
import com.torvinor.repository.entity.po.HistoryDayDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.po.QQGroupsDTO
import com.torvinor.repository.entity.po.QiNiuDTO
import com.torvinor.repository.entity.po.VersionInfoDTO
import com.torvinor.repository.repository.remote.RemoteAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The private constructor leaves the companion's instance as the only way to get this class.
 */
class RemoteAppRepositoryImpl private constructor() : RemoteAppRepository {

    override suspend fun getVersionInfo(): NormalResponseDTO<VersionInfoDTO> {
        return withContext(Dispatchers.IO){
            // A fresh proxy is built on every call, so each method is served by the remote
            // declaration of the same name on RemoteAppRepository.
            RetrofitClient.get().create(RemoteAppRepository::class.java).getVersionInfo()
        }
    }

    override suspend fun getQiniuUpToken(): NormalResponseDTO<QiNiuDTO> {
        return withContext(Dispatchers.IO){
            RetrofitClient.get().create(RemoteAppRepository::class.java).getQiniuUpToken()
        }
    }

    override suspend fun getQQGroups(): NormalResponseDTO<List<QQGroupsDTO>> {
        return withContext(Dispatchers.IO){
            RetrofitClient.get().create(RemoteAppRepository::class.java).getQQGroups()
        }
    }

    override suspend fun getHistoryDayList(
        page: Int?,
        size: Int?,
        month: Int,
        day: Int
    ): PageDTO<HistoryDayDTO> {
        return withContext(Dispatchers.IO){
            // page and size are forwarded unchanged, including null.
            RetrofitClient.get().create(RemoteAppRepository::class.java).getHistoryDayList(page,size,month,day)
        }
    }

    override suspend fun getHistoryDayOne(id: String): NormalResponseDTO<HistoryDayDTO> {
        return withContext(Dispatchers.IO){
            RetrofitClient.get().create(RemoteAppRepository::class.java).getHistoryDayOne(id)
        }
    }

    /**
     * 单例
     */
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still create one
         * instance.
         */
        private val lazyInstance = lazy { RemoteAppRepositoryImpl() }

        val instance: RemoteAppRepository
            get() = lazyInstance.value
    }
}
