/*
 * Handles account operations by forwarding each call to a Retrofit-generated implementation of the
 * same RemoteAccountRepository interface. These operations are login by email and code, QQ and
 * Wechat login, binding and unbinding, reading and updating profile data, cancellation and token
 * refresh. Every method switches to Dispatchers.IO, takes the Retrofit instance from
 * RetrofitClient, creates the proxy and passes its arguments through unchanged. Only two methods
 * touch the data: getUserInfo runs decrypt on the returned result, and updateUserInfo runs encrypt
 * on the outgoing object. The class keeps no state, and callers reach it through the lazily
 * created singleton in the companion object.
 */
package com.torvinor.repository.repository.remote.impl

import com.torvinor.repository.core.RetrofitClient
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.po.decrypt
import com.torvinor.repository.entity.to.UserInfoTO
import com.torvinor.repository.entity.to.encrypt
import com.torvinor.repository.repository.remote.RemoteAccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteAccountRepositoryImpl : RemoteAccountRepository {
    override suspend fun login(email: String, code: String): NormalResponseDTO<String> {
        // withContext suspends the caller until the proxy call finishes, and any exception thrown
        // by that call propagates out of this method unchanged.
        return withContext(Dispatchers.IO) {
            // The proxy is created again on every call rather than cached, so each request uses
            // whatever instance RetrofitClient.get() returns at that moment.
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.login(email, code)
        }
    }

    /**
     * A null email is handed to the proxy as is, with no check in this method.
     */
    override suspend fun sendSms(email: String?): NormalResponseDTO<String> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.sendSms(email)
        }
    }

    override suspend fun getUserInfo(): NormalResponseDTO<UserInfoDTO> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            val respository = remoteAccountRepository.getUserInfo()
            // When result is null the safe call skips decrypt. Otherwise decrypt runs on result
            // and its return value is discarded, so the caller gets the same response object and
            // sees only what decrypt changes inside result.
            respository.result?.decrypt()
            respository
        }
    }

    override suspend fun loginQQ(accessToken: String): NormalResponseDTO<String> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.loginQQ(accessToken)
        }
    }

    override suspend fun loginWechat(accessToken: String): NormalResponseDTO<String> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.loginWechat(accessToken)
        }
    }

    override suspend fun updateUserInfo(to: UserInfoTO): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            // encrypt runs on the caller's own UserInfoTO before the proxy is created, and its
            // return value is discarded. The object sent is the one passed in, so anything encrypt
            // changes in it stays visible to the caller afterwards.
            to.encrypt()
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.updateUserInfo(to)
        }
    }

    override suspend fun bindQQ(accessToken: String): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.bindQQ(accessToken)
        }
    }

    override suspend fun unbindQQ(): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.unbindQQ()
        }
    }

    override suspend fun bindWechatV2(accessToken: String): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.bindWechatV2(accessToken)
        }
    }

    override suspend fun unbindWechat(): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.unbindWechat()
        }
    }

    override suspend fun bindEmail(
        email: String, code: String
    ): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.bindEmail(email, code)
        }
    }

    override suspend fun unbindEmail(): NormalResponseDTO<Any> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.unbindEmail()
        }
    }

    override suspend fun userCancellation(): NormalResponseDTO<Boolean> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.userCancellation()
        }
    }

    override suspend fun refreshToken(): NormalResponseDTO<String> {
        return withContext(Dispatchers.IO) {
            val remoteAccountRepository =
                RetrofitClient.get().create(RemoteAccountRepository::class.java)
            remoteAccountRepository.refreshToken()
        }
    }

    companion object {
        /**
         * lazy uses its default synchronized mode, so concurrent first calls to getInstance still
         * yield a single instance.
         */
        private val instance: Lazy<RemoteAccountRepositoryImpl> = lazy { RemoteAccountRepositoryImpl() }
        /**
         * The return type is the interface, so callers depend only on RemoteAccountRepository and
         * not on this class.
         */
        fun getInstance(): RemoteAccountRepository = instance.value
    }
}
