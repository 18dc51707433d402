/*
 * Runs the tag endpoints of a Retrofit client on the IO dispatcher, encrypting outgoing TagTO
 * objects and decrypting tag results. Each method asks Retrofit for a fresh proxy of the same
 * interface and forwards its call to it. Callers reach the class only through its lazily built
 * singleton.
 */
package com.torvinor.repository.repository.remote.impl

import com.torvinor.repository.core.RetrofitClient
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.decrypt
import com.torvinor.repository.entity.to.TagTO
import com.torvinor.repository.entity.to.encrypt
import com.torvinor.repository.repository.remote.RemoteTagRepository
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

class RemoteTagRepositoryImpl private constructor() : RemoteTagRepository {
    companion object {
        /**
         * lazy builds the single instance on first access, synchronized by default.
         */
        val instance: RemoteTagRepository by lazy { RemoteTagRepositoryImpl() }
    }

    override suspend fun getList4All(): NormalResponseDTO<List<TagDTO>> {
        return withContext(IO) {
            // The proxy comes from Retrofit, not from this class, so this call goes over HTTP
            // rather than back into this method.
            val remoteTagRepository = RetrofitClient.get().create(RemoteTagRepository::class.java)
            remoteTagRepository.getList4All().apply {
                // A null result skips decryption, and apply still returns the same response
                // object.
                result?.forEach { it.decrypt() }
            }
        }
    }

    override suspend fun addOne(to: TagTO): NormalResponseDTO<Any> {
        return withContext(IO) {
            // encrypt runs on the caller's object and its return value is ignored.
            to.encrypt()
            val remoteTagRepository = RetrofitClient.get().create(RemoteTagRepository::class.java)
            remoteTagRepository.addOne(to)
        }
    }

    override suspend fun deleteOneReal(id: String): NormalResponseDTO<Any> {
        return withContext(IO) {
            val remoteTagRepository = RetrofitClient.get().create(RemoteTagRepository::class.java)
            remoteTagRepository.deleteOneReal(id)
        }
    }

    override suspend fun deleteMultiplyReal(ids: String): NormalResponseDTO<Any> {
        return withContext(IO) {
            val remoteTagRepository = RetrofitClient.get().create(RemoteTagRepository::class.java)
            // The ids string is forwarded unchanged.
            remoteTagRepository.deleteMultiplyReal(ids)
        }
    }

    override suspend fun updateOne(to: TagTO): NormalResponseDTO<Any> {
        return withContext(IO) {
            to.encrypt()
            val remoteTagRepository = RetrofitClient.get().create(RemoteTagRepository::class.java)
            remoteTagRepository.updateOne(to)
        }
    }
}
