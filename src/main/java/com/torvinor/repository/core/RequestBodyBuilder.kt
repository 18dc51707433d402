/*
 * Builds OkHttp request bodies with a JSON content type. The addRaw overloads collect properties
 * into one JsonObject and return the builder for chaining. build() serializes that object, while
 * build(json) sends a caller-supplied string unchanged.
 */
package com.torvinor.repository.core

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * @description json body 构建
 */
class RequestBodyBuilder() {

    /**
     * Reusing a key overwrites the earlier value, because JsonObject keeps one member per name;
     * e.g. addRaw("a",1).addRaw("a",2) serializes as {"a":2}.
     */
    private var mRawJson: JsonObject = JsonObject()
    fun addRaw(key:String,value:Boolean):RequestBodyBuilder{
        mRawJson.addProperty(key,value)
        return this
    }

    fun addRaw(key:String,value:String):RequestBodyBuilder{
        mRawJson.addProperty(key,value)
        return this
    }

    fun addRaw(key:String,value:Int):RequestBodyBuilder{
        mRawJson.addProperty(key,value)
        return this
    }

    fun addRaw(key:String,value:Long):RequestBodyBuilder{
        mRawJson.addProperty(key,value)
        return this
    }

    fun addRaw(key:String,value:Double):RequestBodyBuilder{
        mRawJson.addProperty(key,value)
        return this
    }

    /**
     * Nested objects and arrays are stored by reference, so changes made to them before build()
     * show up in the body.
     */
    fun addRaw(key:String,value:JsonObject):RequestBodyBuilder{
        mRawJson.add(key, value)
        return this
    }

    fun addRaw(key:String,value:JsonArray):RequestBodyBuilder{
        mRawJson.add(key, value)
        return this
    }



    /**
     * 构建json请求体
     * @return 请求体
     */
    fun build(): RequestBody {
        // The builder is never reset, so a second build() call includes every property added so
        // far.
        return RequestBody
            .create("application/json;charset=UTF-8".toMediaTypeOrNull(), mRawJson.toString())
    }
    fun build(json:String): RequestBody {
        return RequestBody
            .create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
    }
}
