package com.torvinor.repository.core

import com.torvinor.repository.core.http.OKHttpsUtils
import com.torvinor.repository.core.intercepotor.CacheFirstInterceptor
import com.torvinor.repository.core.intercepotor.CacheInterceptor
import com.torvinor.repository.core.intercepotor.TokenAddInterceptor

import android.util.Log

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * @description 初始化retrofit
 */
object RetrofitClient {

    //客户端类型
    enum class ClientType {
        DEFAULT,//添加token认证
        NOTOKEN,//不进行token认证
        CACHE,//会使用缓存的策略
        CACHE_FIRST,//会使用缓存优先的策略
        PRIMITIVE,//返回String类型
    }
    /**
     * Level BASIC logs only request and response lines, without headers or bodies, under the
     * "repository" tag.
     */
    private val logInterceptor: HttpLoggingInterceptor by lazy {
        HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Log.d("repository", message)
            }

        }).apply { level = HttpLoggingInterceptor.Level.BASIC }
    }


    /**
     * Every call builds a new OkHttpClient and Retrofit. Only the logging interceptor is shared.
     * The host must end with "/", or Retrofit's baseUrl() throws. The setting remember.server (a system
     * property) points it at another server, e.g. the stand-in on loopback.
     */
    fun get(clientType:ClientType=ClientType.DEFAULT, host:String=System.getProperty("remember.server") ?: "https://app-server.example/remember/api/"): Retrofit {
        return when(clientType){
            // Interceptors run in the order added. The logger comes last, so it records the
            // request after the token and cache interceptors have changed it.
            ClientType.DEFAULT -> generateGsonClient(
                //增加返回值为Gson的支持(以实体类返回)
                OKHttpsUtils.getHttpClientBuilder(true)
                    .addInterceptor(TokenAddInterceptor())
                    .addInterceptor(logInterceptor)
                    .build() ,host
            )
            // Same as DEFAULT, but without TokenAddInterceptor.
            ClientType.NOTOKEN -> generateGsonClient(
                //增加返回值为Gson的支持(以实体类返回)
                OKHttpsUtils.getHttpClientBuilder(true)
                    .addInterceptor(logInterceptor)
                    .build() ,host
            )
            ClientType.CACHE -> generateGsonClient(
                //设置具有缓存的支持
                OKHttpsUtils.getHttpClientBuilder(true)
                    .addInterceptor(TokenAddInterceptor())
                    .addInterceptor(CacheInterceptor())
                    .addInterceptor(logInterceptor)
                    .build() ,host
            )
            ClientType.CACHE_FIRST -> generateGsonClient(
                //设置具有缓存的支持
                OKHttpsUtils.getHttpClientBuilder(true)
                    .addInterceptor(TokenAddInterceptor())
                    .addInterceptor(CacheFirstInterceptor())
                    .addInterceptor(logInterceptor)
                    .build() ,host
            )
            // The scalars converter lets service methods return String directly. This client does
            // not parse the response with Gson.
            ClientType.PRIMITIVE ->  generateScalarsClient(
                //返回值为纯字符串
                OKHttpsUtils.getHttpClientBuilder(true)
                    .addInterceptor(TokenAddInterceptor())
                    .addInterceptor(logInterceptor)
                    .build() ,host
            )
        }
    }

    /**
     * Gson解析返回的json
     */
    private fun generateGsonClient(client: OkHttpClient, host:String): Retrofit {
        return Retrofit.Builder()
            .client(client)
            //添加Gson交换器
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(host)
            .build()
    }

    /**
     * 返回纯字符串
     */
    private fun generateScalarsClient(client: OkHttpClient,host:String): Retrofit {
        return Retrofit.Builder()
            .client(client)
            //addConverterFactory 数据转换器
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(host)
            .build()
    }

}
