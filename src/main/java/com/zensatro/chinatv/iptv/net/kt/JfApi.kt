/*
 * Each member maps one points or share endpoint to a suspend call on the billing client, which
 * Apis.kt builds lazily as jfApi. Every reply comes wrapped in ApiCodeResponse, so callers read
 * isSuccess and responseData from it. The bodies for the POST calls are built by the caller.
 */
package com.zensatro.chinatv.iptv.net.kt

import com.zensatro.chinatv.iptv.model.bean.JfDetailBean
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail
import com.zensatro.chinatv.iptv.model.bean.JfNumBean
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail
import com.zensatro.chinatv.iptv.model.bean.LiveWebMapping
import com.zensatro.chinatv.iptv.model.bean.RegisterJfDetail
import com.zensatro.chinatv.iptv.model.bean.ShareRewardResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Points, tasks, exchanges, share rewards and share links (billing client).
 */
interface JfApi {

    @GET("/points/v1/num")
    suspend fun getJfNum(): ApiCodeResponse<JfNumBean>

    /**
     * getJfTaskList and getJfTask issue the same GET and return the same type, so they differ only
     * in name.
     */
    @GET("/points/v1/tasks")
    suspend fun getJfTaskList(): ApiCodeResponse<List<JfTaskDetail>>

    @GET("/points/v1/tasks")
    suspend fun getJfTask(): ApiCodeResponse<List<JfTaskDetail>>

    @GET("/points/v1/task/register")
    suspend fun getRegisterJfTask(): ApiCodeResponse<RegisterJfDetail>

    /** Body {taskId, ydtoken}. */
    @POST("/points/v1/task/report")
    suspend fun reportTask(@Body body: RequestBody): ApiCodeResponse<Any>

    /**
     * Posts with no body at all. Nothing in the request names the reward, so only the headers the
     * client adds identify the user.
     */
    @POST("/points/v1/share/reward")
    suspend fun claimShareReward(): ApiCodeResponse<ShareRewardResult>

    /** type: the content types joined by commas, e.g. "0,1". */
    @GET("/points/v1/exchange")
    suspend fun getJfExchangeList(@Query("type") type: String): ApiCodeResponse<List<JfExchangeDetail>>

    /**
     * Paged listing: the caller picks pageSize and page, and both are sent as query parameters.
     */
    @GET("/points/v1/detail")
    suspend fun getJfDetailList(@Query("pageSize") pageSize: Int, @Query("page") page: Int): ApiCodeResponse<List<JfDetailBean>>

    /** Body: JfExchangeVipParam {exchangeId, completionStatus, ydtoken}. */
    @POST("/points/v1/exchange")
    suspend fun exchangeVip(@Body body: RequestBody): ApiCodeResponse<Any>

    /**
     * The id is put into the path; for example, id 42 requests /share/v1/live/42.
     */
    @GET("/share/v1/live/{id}")
    suspend fun fetchLiveWebMapping(@Path("id") id: Long): ApiCodeResponse<LiveWebMapping>
}
