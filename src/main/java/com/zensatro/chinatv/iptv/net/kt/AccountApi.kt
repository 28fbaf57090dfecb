package com.zensatro.chinatv.iptv.net.kt

import com.misadex.ApiClientFactory
import com.zensatro.chinatv.iptv.model.bean.LoginData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Account creation on the main client (the other account calls are in com.misadex.ApiService).
 */
interface AccountApi {

    /** Body: RegisterParams {password, medium = email, code, ydtoken, inviteNO}. */
    @POST("/user/v1/register")
    suspend fun register(@Body body: RequestBody): ApiCodeResponse<LoginData>

    /** Body: QuickRegisterParams {password, medium = account, ydtoken, inviterUserId}. */
    @POST("/user/v1/quickRegister")
    suspend fun quickRegister(@Body body: RequestBody): ApiCodeResponse<LoginData>
}

val accountApi: AccountApi by lazy { ApiClientFactory.getInstance().create(AccountApi::class.java) }
