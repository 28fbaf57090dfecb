package com.zensatro.chinatv.iptv.net.kt

import com.misadex.HttpManager

/**
 * The Kotlin APIs on the billing client that TelneRiaApp sets up in HttpManager (its interceptors
 * add the login token and the app's headers).
 */
@get:JvmName("newApiService")
val newApi: NewApi by lazy { HttpManager.getInstance().createService(NewApi::class.java) }

fun getNewApi(): NewApi = newApi

val jfApi: JfApi by lazy { HttpManager.getInstance().createService(JfApi::class.java) }

@get:JvmName("lemonPayApiService")
private val lemonPayApi: LemonPayApi by lazy { HttpManager.getInstance().createService(LemonPayApi::class.java) }

fun getLemonPayApi(): LemonPayApi = lemonPayApi
