/*
 * Forwards day-tag relation calls to a remote HTTP service: each suspend method moves onto the IO
 * dispatcher, builds a Retrofit proxy of the same RemoteRelationDayTagRepository interface this
 * class implements, and returns that proxy's response unchanged.
 */
package com.torvinor.repository.repository.remote.impl

import com.torvinor.repository.core.RetrofitClient
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.to.RelationDayTagTO
import com.torvinor.repository.repository.remote.RemoteRelationDayTagRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteRelationDayTagRepositoryImpl private constructor(): RemoteRelationDayTagRepository {

    companion object{
        /**
         * Built lazily on first access; the private constructor makes this the only way to obtain
         * the class.
         */
        val instance : RemoteRelationDayTagRepository by lazy { RemoteRelationDayTagRepositoryImpl() }
    }

    override suspend fun addOne(to: RelationDayTagTO): NormalResponseDTO<Any> {
       return withContext(Dispatchers.IO){
           // A new proxy is created on every call rather than kept; Retrofit takes the HTTP
           // mapping from the interface's declarations, so this class adds only the thread switch.
           RetrofitClient.get().create(RemoteRelationDayTagRepository::class.java).addOne(to)
       }
    }

    override suspend fun deleteOneReal(did: String, tid: String): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO){
            RetrofitClient.get().create(RemoteRelationDayTagRepository::class.java).deleteOneReal(did,tid)
        }
    }

    override suspend fun getListByTag(tid: String): NormalResponseDTO<List<RelationDayTagDTO>> {
        return withContext(Dispatchers.IO){
            RetrofitClient.get().create(RemoteRelationDayTagRepository::class.java).getListByTag(tid)
        }

    }

    override suspend fun getList4All(): NormalResponseDTO<List<RelationDayTagDTO>> {
        return withContext(Dispatchers.IO){
            RetrofitClient.get().create(RemoteRelationDayTagRepository::class.java).getList4All()
        }
    }


}
