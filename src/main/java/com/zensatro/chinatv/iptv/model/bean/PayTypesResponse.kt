package com.zensatro.chinatv.iptv.model.bean

/**
 * Pay types: type 1 standard (selectable ways), type 2 LemonPay link; status 1 is active.
 */
data class PayTypesResponse(
    val payTypes: List<PayType>? = null
) {
    data class PayType(
        val type: Int = 0,
        val status: Int = 0,
        val payWays: List<PayWay>? = null
    )

    /**
     * logo is a Base64 image, optionally with a "data:image/...;base64," prefix.
     */
    data class PayWay(
        val payWayName: String? = null,
        val logo: String? = null
    )
}
