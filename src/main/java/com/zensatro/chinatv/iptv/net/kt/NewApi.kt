package com.zensatro.chinatv.iptv.net.kt

import com.zensatro.chinatv.iptv.model.bean.GoodsBean
import com.zensatro.chinatv.iptv.model.bean.OrderInfo
import com.zensatro.chinatv.iptv.model.bean.PayResult
import com.zensatro.chinatv.iptv.model.bean.PayTypesResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Membership plans, pay types, orders and activation codes (billing client).
 */
interface NewApi {

    @GET("/vip/v1/goods/film")
    suspend fun getFilmGoods(): ApiCodeResponse<GoodsBean>

    @GET("/vip/v1/goods/sport")
    suspend fun fetchSportGoods(): ApiCodeResponse<GoodsBean>

    @GET("/vip/v1/goods/super")
    suspend fun fetchSuperGoods(): ApiCodeResponse<GoodsBean>

    @GET("/pay/v1/types")
    suspend fun getPayTypes(): ApiCodeResponse<PayTypesResponse>

    /** Body: VipQrCodeParam {pCode, sign = md5(pCode), payWay}. */
    @POST("/pay/v1/order")
    suspend fun createOrder(@Body body: RequestBody): ApiCodeResponse<OrderInfo>

    /** Same body as createOrder, for the wide pay types (id above 3). */
    @POST("/pay/v1/order/wide")
    suspend fun createWideOrder(@Body body: RequestBody): ApiCodeResponse<OrderInfo>

    /** Body: PayRecyclerParam {orderId, sign = md5(orderId)}. */
    @POST("/pay/v1/result")
    suspend fun getPayResult(@Body body: RequestBody): ApiCodeResponse<PayResult>

    /** Redeems an activation code, body {"code": ...}; data is the number of days. */
    @POST("/vip/v1/code/exchange")
    suspend fun postBodyForResult(@Body body: RequestBody): ApiCodeResponse<Int>
}

/**
 * Orders paid through a LemonPay link (billing client).
 */
interface LemonPayApi {

    @POST("/lemonpay/v1/order")
    suspend fun createOrder(@Body body: RequestBody): ApiCodeResponse<OrderInfo>

    @POST("/lemonpay/v1/result")
    suspend fun queryPayResult(@Body body: RequestBody): ApiCodeResponse<PayResult>
}
