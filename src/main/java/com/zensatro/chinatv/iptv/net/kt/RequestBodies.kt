package com.zensatro.chinatv.iptv.net.kt

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val gson = Gson()
private val JSON = "application/json; charset=utf-8".toMediaType()

/**
 * A JSON request body: a String is taken as JSON text, anything else is written by Gson.
 */
fun Any.toBody(): RequestBody {
    val json = if (this is String) this else gson.toJson(this)
    return json.toRequestBody(JSON)
}

@JvmName("jsonBodyOf")
fun toBody(any: Any): RequestBody = any.toBody()
