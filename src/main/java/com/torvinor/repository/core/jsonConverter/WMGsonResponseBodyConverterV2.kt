/*
 * Converts a Retrofit response body to the target type with Gson, parsing the whole body into a
 * JSON tree first. JSON null and array bodies are converted straight to the type. Object bodies
 * are first read as NormalResponseDTO, and any status other than 200 is raised as an HttpException
 * instead of being returned.
 */
package com.torvinor.repository.core.jsonConverter

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.ui.ktx.toJsonStr
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import java.io.IOException
import java.lang.reflect.Type

/**
 * Gson响应体转换器
 *
 * 将响应体JSON解析为目标类型；对象类型的响应先检查状态码，非200时抛出HttpException。
 *
 * @param gson Gson解析器实例
 * @param adapter TypeAdapter接口实例
 * @param type 要解析的类型
 */
class WMGsonResponseBodyConverterV2<T> constructor(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
    private val type: Type
) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        return value.use {
        // The body stream can be read only once, so the tree is parsed once and re-serialized for
        // both the status read and the final conversion.
        val jsonElement = JsonParser().parse(value.charStream())
        if (jsonElement.isJsonNull) {
            gson.fromJson(Any().toJsonStr(), type)
        } else if (jsonElement.isJsonArray) {
            gson.fromJson(jsonElement.toString(), type)
        } else {
            //1、解析出状态，并判断防止接口错误
            val jsonObject = jsonElement.asJsonObject
            val dto = gson.fromJson(jsonObject.toString(), NormalResponseDTO::class.java)
            if (dto.status != 200) {
                // For example, a status of 401 yields an error response with code 401, the DTO
                // message and the raw JSON body; OkHttp requires a request and protocol to build
                // the response.
                throw HttpException(
                    retrofit2.Response.error<Any>(
                        ResponseBody.create(value.contentType(), jsonObject.toString()),
                        Response.Builder()
                            .code(dto.status)
                            .message(dto.message.toString())
                            .protocol(Protocol.HTTP_1_1)
                            .request(Request.Builder().url("http://localhost/").build())
                            .build()
                    )
                )
            } else{
                value.use {
                    gson.fromJson(jsonObject.toString(), type)
                }
            }
        }
        }
    }
}
