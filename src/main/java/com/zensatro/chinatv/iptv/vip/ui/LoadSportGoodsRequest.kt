/*
 * Loads sport goods on the IO dispatcher, then applies them back on the caller's context. On
 * success it replaces the shared SportGoodsCache list, passes it to vipTabPlanView, sets
 * sportGoodsReady and calls tryApplySelectedTab. A thrown request, a failed response or null data
 * only shows a toast and returns, so sportGoodsReady is not set on those paths.
 */
package com.zensatro.chinatv.iptv.vip.ui

import com.zensatro.chinatv.iptv.net.kt.newApi
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import com.misadex.SportGoodsCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UnifiedVipActivity.loadSportGoodsRequest() {
    val data = try {
        withContext(Dispatchers.IO) {
            newApi.fetchSportGoods()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        CommonToast.showToast(e.message)
        return
    }
    try {
        if (data.isSuccess) {
            val bean = data.responseData
            if (bean == null) {
                CommonToast.showToast("data is null")
                return
            }
            sportGoodsReady = true
            val list = bean.products
            if (list.isNullOrEmpty()) {
                vipTabPlanView.setSportGoods(emptyList())
            } else {
                // Clearing before addAll makes the cache hold only this response; an empty product
                // list skips this step, so any earlier cached goods stay in place.
                SportGoodsCache.getGoodsList().clear()
                SportGoodsCache.getGoodsList().addAll(list)
                vipTabPlanView.setSportGoods(SportGoodsCache.getGoodsList())
            }
            tryApplySelectedTab()
        } else {
            val errorCode = data.responseCode
            val message = data.responseMsg
            CommonToast.showToast(message)
            return
        }
    } catch (e: Exception) {
        e.printStackTrace()
        CommonToast.showToast(e.message)
        return
    }
}
