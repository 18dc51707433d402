/*
 * Extension helpers convert lists, maps and objects to JSON strings or trees and back, all through
 * one lazily built shared Gson that leaves HTML characters unescaped.
 */
package com.torvinor.ui.ktx

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

val mGson: Gson by lazy { createGson() }

private fun createGson(): Gson = GsonBuilder().disableHtmlEscaping().create()

fun <T> List<T>.toJsonArray(): JsonArray {
    return mGson.toJsonTree(this) as JsonArray
}

fun <T> List<T>.toJsonStr(): String {
    return mGson.toJson(this)
}

/**
 * Builds a List<T> type with ParameterizedTypeImpl so that Gson knows the element class, which a
 * plain class literal would lose to erasure.
 */
inline fun <reified T> String.toArrayList(): List<T> {
    return mGson.fromJson(this, ParameterizedTypeImpl(T::class.java))
}

fun Any.toJsonObject(): JsonObject {
    return mGson.toJsonTree(this) as JsonObject
}

fun Any.toJsonStr(): String {
    return mGson.toJson(this)
}

inline fun <reified T> String.toObject(): T {
    return mGson.fromJson(this, T::class.java)
}


fun <T, E> Map<T, E>.toJsonStr(): String {
    return mGson.toJson(this)
}

fun <T, E> String.toMap(): Map<T, E> {
    return mGson.fromJson(this, object : TypeToken<Map<T, E>>() {}.type)
}
