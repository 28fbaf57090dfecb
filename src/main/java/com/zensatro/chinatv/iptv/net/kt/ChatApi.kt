package com.zensatro.chinatv.iptv.net.kt

import com.zensatro.chinatv.iptv.model.bean.UserMessagesData
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * Messages between the user and customer service (messaging client).
 */
interface ChatApi {

    @GET("/chat/v1/messages")
    suspend fun fetchMessages(
        @Query("account") account: String,
        @Query("sign") sign: String,
        @Query("lastMsgId") lastMsgId: Long
    ): ChatApiResponse<UserMessagesData>

    /** Body: SendUserMessageParam {account, msgID, key, content}. */
    @POST("/chat/v1/send")
    suspend fun sendMessage(@Body body: RequestBody): ChatApiResponse<Any>
}

private const val CHAT_BASE_URL = "https://messaging.host.example"

/**
 * The messaging client as TelneRiaApp configures it: its base URL, an 8 s timeout and no
 * interceptors.
 */
private val chatApi: ChatApi by lazy {
    val client = OkHttpClient.Builder()
        .callTimeout(8000L, TimeUnit.MILLISECONDS)
        .connectTimeout(8000L, TimeUnit.MILLISECONDS)
        .readTimeout(8000L, TimeUnit.MILLISECONDS)
        .writeTimeout(8000L, TimeUnit.MILLISECONDS)
        .build()
    Retrofit.Builder()
        .baseUrl(CHAT_BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ChatApi::class.java)
}

fun getChatApi(): ChatApi = chatApi
