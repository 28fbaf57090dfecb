/*
 * Builds an order-creation request from a code, its MD5 digest and the pay type currently selected
 * in the adapter, then sends it to one of two endpoints.
 */
package com.zensatro.chinatv.iptv.vip.ui

import com.misadex.Md5Utils
import com.zensatro.chinatv.iptv.model.bean.OrderInfo
import com.zensatro.chinatv.iptv.model.bean.VipQrCodeParam
import com.zensatro.chinatv.iptv.net.kt.ApiCodeResponse
import com.zensatro.chinatv.iptv.net.kt.getNewApi
import com.zensatro.chinatv.iptv.net.kt.toBody

internal suspend fun UnifiedVipActivity.requestOrder(
    code: String
): ApiCodeResponse<OrderInfo> {
    val payType = payTypeAdapter.getSelectedPayType()
    val param = VipQrCodeParam(code, Md5Utils.md5String(code), payType).toBody()
    // When payTypeWide is set, the wide-order endpoint is called; otherwise the standard order
    // endpoint is called.
    return if (payTypeWide) {
        getNewApi().createWideOrder(param)
    } else {
        getNewApi().createOrder(param)
    }
}
