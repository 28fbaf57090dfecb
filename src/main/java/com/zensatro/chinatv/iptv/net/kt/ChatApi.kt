package com.zensatro.chinatv.iptv.net.kt

import com.misadex.ChatApiClient
import com.zensatro.chinatv.iptv.model.bean.UserMessagesData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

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

/**
 * On the messaging client TelneRiaApp sets up in ChatApiClient (its base URL, an 8 s timeout, no
 * interceptors).
 */
private val chatApiService: ChatApi by lazy { ChatApiClient.getInstance().create(ChatApi::class.java) }

fun getChatApi(): ChatApi = chatApiService
