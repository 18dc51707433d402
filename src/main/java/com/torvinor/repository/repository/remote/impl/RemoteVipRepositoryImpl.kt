/*
 * Forwards VIP package, licence and payment order requests to a remote service, returning each
 * response unchanged in a NormalResponseDTO wrapper. Every method follows one pattern: it switches
 * to Dispatchers.IO, asks RetrofitClient.get() for a proxy created from the RemoteVipRepository
 * interface, and calls the method of the same name with the same arguments. The class holds no
 * state, so calls can be made in any order. Exceptions from the network call are not caught here
 * and reach the suspending caller.
 */
package com.torvinor.repository.repository.remote.impl

import com.torvinor.repository.core.RetrofitClient
import com.torvinor.repository.entity.po.LicenceDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PayResultDTO
import com.torvinor.repository.entity.po.VipPackageDTO
import com.torvinor.repository.repository.remote.RemoteVipRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteVipRepositoryImpl : RemoteVipRepository {
    /**
     * A fresh proxy is created on every call, so this class keeps no service object between
     * requests.
     */
    override suspend fun getVipPackages(): NormalResponseDTO<List<VipPackageDTO>> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).getVipPackages()
        }
    }

    override suspend fun getValidLicence(id: String): NormalResponseDTO<LicenceDTO> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).getValidLicence(id)
        }
    }

    override suspend fun useLicence(id: String): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).useLicence(id)
        }
    }

    override suspend fun getAlipayOrder(packageId: String): NormalResponseDTO<PayResultDTO> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).getAlipayOrder(packageId)
        }
    }

    override suspend fun getWePayOrder(packageId: String): NormalResponseDTO<PayResultDTO> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).getWePayOrder(packageId)
        }
    }

    override suspend fun getUnionOrder(packageId: String): NormalResponseDTO<PayResultDTO> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).getUnionOrder(packageId)
        }
    }

    /**
     * The Boolean inside the wrapper is returned as received; this class does not interpret it.
     */
    override suspend fun checkAliOrder(outTradeNo: String): NormalResponseDTO<Boolean> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).checkAliOrder(outTradeNo)
        }
    }

    override suspend fun checkWePayOrder(outTradeNo: String): NormalResponseDTO<Boolean> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).checkWePayOrder(outTradeNo)
        }
    }

    override suspend fun prePayCheckOrders(): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).prePayCheckOrders()
        }
    }

    /**
     * The five strings are passed on positionally in the same order, so reordering parameters here
     * or in the interface would silently send values under the wrong names.
     */
    override suspend fun createGooglePayOrder(
        orderId: String,
        purchaseToken: String,
        productId: String,
        signature: String,
        originalJson: String
    ): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            RetrofitClient.get().create(RemoteVipRepository::class.java).createGooglePayOrder(
                orderId, purchaseToken, productId, signature, originalJson
            )
        }
    }

    companion object {
        /**
         * Kotlin lazy defaults to synchronized initialization, so concurrent first accesses still
         * produce a single shared instance.
         */
        val instance: RemoteVipRepository by lazy {
            RemoteVipRepositoryImpl()
        }
    }

}
