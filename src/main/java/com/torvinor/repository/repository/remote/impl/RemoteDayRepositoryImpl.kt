/*
 * Wraps the remote day API so that callers get decrypted data and send encrypted data without
 * touching the network layer themselves. Each call switches to the IO dispatcher and asks
 * RetrofitClient.get() for a Retrofit proxy of the same RemoteDayRepository interface this class
 * implements, then forwards its arguments unchanged. Read methods call decrypt() on every returned
 * DayDTO before handing back the response object. Write methods that take a DayTO call encrypt()
 * on it first. The id-based deletes pass their ids through with no transformation.
 */
package com.torvinor.repository.repository.remote.impl

import com.torvinor.repository.core.RetrofitClient
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.po.decrypt
import com.torvinor.repository.entity.to.DayTO
import com.torvinor.repository.entity.to.encrypt
import com.torvinor.repository.repository.remote.RemoteDayRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.Body

/**
 * The private constructor leaves the lazy instance below as the only way to obtain this class.
 */
class RemoteDayRepositoryImpl private constructor() : RemoteDayRepository {

    companion object {
        /**
         * The lazy block builds the object on first access, and later reads return that same
         * object.
         */
        val instance: RemoteDayRepository by lazy { RemoteDayRepositoryImpl() }
    }

    /**
     * Nullable page and size values are passed to the proxy as they are, with no defaults applied
     * here.
     */
    override suspend fun getList(page: Int?, size: Int?): PageDTO<DayDTO> {
        return withContext(Dispatchers.IO) {
            val result = RetrofitClient.get().let {
                it.create(RemoteDayRepository::class.java).getList(page, size)
            }
            // If result is null, decryption is skipped and the response is still returned.
            // Otherwise decrypt() is called on each item and its return value is discarded.
            result.result?.forEach { it.decrypt() }
            result
        }
    }

    override suspend fun getList4All(): NormalResponseDTO<List<DayDTO>> {
        return withContext(Dispatchers.IO) {
            val result =  RetrofitClient.get().let {
                it.create(RemoteDayRepository::class.java).getList4All()
            }
            // The same null-or-decrypt handling as the paged list, applied here to the full list.
            result.result?.forEach { it.decrypt() }
            result
        }
    }

    override suspend fun getListWithoutTrash(): NormalResponseDTO<List<DayDTO>> {
        return withContext(Dispatchers.IO) {
            val result =  RetrofitClient.get().let {
                it.create(RemoteDayRepository::class.java).getListWithoutTrash()
            }
            result.result?.forEach { it.decrypt() }
            result
        }
    }

    override suspend fun addOne(to: DayTO): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            // encrypt() runs on the caller's DayTO before the proxy serialises it, so the request
            // carries whatever encrypt() leaves on that object.
            to.encrypt()
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).addOne(to)
            }
        }
    }

    override suspend fun deleteOneReal(id: String): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).deleteOneReal(id)
            }
        }
    }

    /**
     * All ids travel in a single String, and this method neither splits nor checks it.
     */
    override suspend fun deleteMultiplyReal(ids: String): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).deleteMultiplyReal(ids)
            }
        }
    }

    override suspend fun deleteOne(@Body to: DayTO): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            to.encrypt()
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).deleteOne(to)
            }
        }
    }

    override suspend fun unDeleteOne(to: DayTO): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            to.encrypt()
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).unDeleteOne(to)
            }
        }
    }

    override suspend fun archiveOne(to: DayTO): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            to.encrypt()
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).archiveOne(to)
            }
        }
    }

    override suspend fun unArchiveOne(to: DayTO): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            to.encrypt()
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).unArchiveOne(to)
            }
        }
    }

    override suspend fun updateOne(to: DayTO): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            to.encrypt()
            RetrofitClient.get().run {
                create(RemoteDayRepository::class.java).updateOne(to)
            }
        }
    }
}
