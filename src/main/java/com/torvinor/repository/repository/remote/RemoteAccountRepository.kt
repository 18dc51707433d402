/*
 * Declares the Retrofit service for account calls: email-code login, QQ or WeChat token login,
 * token refresh, binding and unbinding of each sign-in method, profile read and update, and
 * account cancellation. Every method is suspend, so it must run in a coroutine, and Retrofit
 * throws on a non-2xx status instead of returning. Results arrive wrapped in NormalResponseDTO;
 * the login and refresh calls carry a String payload, while the bind and unbind calls carry Any.
 */
package com.torvinor.repository.repository.remote

import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.to.UserInfoTO

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * @des 数据服务，用户账户
 */
interface RemoteAccountRepository {
    /**
     * 发送验证码
     * @param email 收件箱
     */
    @GET("v1/auth/sendCode")
    suspend fun sendSms(
        @Query("email") email: String?
    ): NormalResponseDTO<String>

    /**
     * Posts email and code as form fields; the code is the one requested through sendSms, which
     * sends email as a query parameter that Retrofit drops when it is null.
     */
    @FormUrlEncoded
    @POST("v1/auth/loginByEmail")
    suspend fun login(
        @Field("email") email: String,
        @Field("code") code: String
    ): NormalResponseDTO<String>

    /**
     * QQ登录
     */
    @GET("v2/auth/qqByToken")
    suspend fun loginQQ(
        @Query("accessToken") accessToken: String
    ): NormalResponseDTO<String>

    /**
     * 微信登录
     */
    @GET("v2/auth/wechatByToken")
    suspend fun loginWechat(
        @Query("accessToken") accessToken: String
    ): NormalResponseDTO<String>

    /**
     * 刷新token
     */
    @POST("v1/user/refreshToken")
    suspend fun refreshToken(): NormalResponseDTO<String>

    /**
     * 用户绑定邮箱
     */
    @FormUrlEncoded
    @POST("v1/user/bindEmail")
    suspend fun bindEmail(
        @Field("email") email: String,
        @Field("code") code: String
    ): NormalResponseDTO<Any>

    /**
     * 用户解绑邮箱
     */
    @POST("v1/user/unbindEmail")
    suspend fun unbindEmail(): NormalResponseDTO<Any>

    /**
     * QQ绑定
     */
    @GET("v2/user/bindQQByToken")
    suspend fun bindQQ(
        @Query("accessToken") accessToken: String
    ): NormalResponseDTO<Any>

    /**
     * QQ解绑
     */
    @POST("v1/user/unbindQQ")
    suspend fun unbindQQ(): NormalResponseDTO<Any>

    /**
     * 微信绑定
     */
    @GET("v2/user/bindWechatByToken")
    suspend fun bindWechatV2(@Query("accessToken") accessToken: String): NormalResponseDTO<Any>

    /**
     * 微信解绑
     */
    @POST("v1/user/unbindWechat")
    suspend fun unbindWechat(
    ): NormalResponseDTO<Any>

    /**
     * The payload is a UserInfoDTO, while updateUserInfo below takes a UserInfoTO, so callers
     * convert between the two types.
     */
    @GET("v1/user/info")
    suspend fun getUserInfo(): NormalResponseDTO<UserInfoDTO>
    @PUT("v1/user")
    suspend fun updateUserInfo(@Body to: UserInfoTO): NormalResponseDTO<Any>

    /**
     * Sends a POST with no body; the Boolean payload is the server's reply.
     */
    @POST("v1/user/cancellation")
    suspend fun userCancellation(): NormalResponseDTO<Boolean>
}
