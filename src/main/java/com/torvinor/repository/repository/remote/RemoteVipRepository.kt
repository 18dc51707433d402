/*
 * Declares the Retrofit service for membership: licence lookup and use, the package list, payment
 * order creation for Alipay, WeChat Pay and UnionPay, order status checks, a pre-payment check and
 * Google Pay order registration. Create calls send only a packageId form field and get a
 * PayResultDTO back; check calls send an outTradeNo and get a Boolean. UnionPay has a create call
 * but no matching check call here. Google Pay differs: one form post carries the purchase fields,
 * and the server both creates and checks the order.
 */
package com.torvinor.repository.repository.remote

import com.torvinor.repository.entity.po.LicenceDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PayResultDTO
import com.torvinor.repository.entity.po.VipPackageDTO

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * @des 数据服务，会员
 */
interface RemoteVipRepository {

    /**
     * 获取有效许可证的信息
     */
    @GET("v1/vip/licence/{id}")
    suspend fun getValidLicence(@Path("id") id: String): NormalResponseDTO<LicenceDTO>

    /**
     * 使用许可证
     */
    @FormUrlEncoded
    @POST("v1/vip/licence/use")
    suspend fun useLicence(@Field("id") id: String): NormalResponseDTO<Any>

    /**
     * 查询VIP包
     */
    @GET("v1/vip/packages")
    suspend fun getVipPackages(): NormalResponseDTO<List<VipPackageDTO>>

    /**
     * 获取支付宝订单
     */
    @FormUrlEncoded
    @POST("v1/vip/order/create/alipay")
    suspend fun getAlipayOrder(@Field("packageId") packageId: String): NormalResponseDTO<PayResultDTO>

    /**
     * 查询支付宝订单
     */
    @FormUrlEncoded
    @POST("v1/vip/order/check")
    suspend fun checkAliOrder(@Field("outTradeNo") outTradeNo: String): NormalResponseDTO<Boolean>

    /**
     * 获取微信支付订单
     */
    @FormUrlEncoded
    @POST("v1/vip/order/create/wepay")
    suspend fun getWePayOrder(@Field("packageId") packageId: String): NormalResponseDTO<PayResultDTO>

    /**
     * 获取银联支付订单
     */
    @FormUrlEncoded
    @POST("v1/vip/order/create/union")
    suspend fun getUnionOrder(@Field("packageId") packageId: String): NormalResponseDTO<PayResultDTO>

    /**
     * 查询微信支付订单
     */
    @FormUrlEncoded
    @POST("v1/vip/order/check/wepay")
    suspend fun checkWePayOrder(@Field("outTradeNo") outTradeNo: String): NormalResponseDTO<Boolean>

    @POST("v1/vip/order/preCheck")
    suspend fun prePayCheckOrders(): NormalResponseDTO<Any>

    /**
     * 创建并校验Google Pay订单
     */
    @FormUrlEncoded
    @POST("v1/vip/order/createAndCheck/googlePay")
    suspend fun createGooglePayOrder(
        @Field("orderId") orderId: String,
        @Field("purchaseToken") purchaseToken: String,
        @Field("productId") productId: String,
        @Field("signature") signature: String,
        @Field("originalJson") originalJson: String
    ): NormalResponseDTO<Any>
}
