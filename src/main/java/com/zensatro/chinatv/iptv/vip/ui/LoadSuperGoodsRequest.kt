/*
 * Loads super goods on the IO dispatcher and gives them to vipTabPlanView, caching a non-empty
 * product list in SuperGoodsCache. Every outcome sets superGoodsReady, hands the view a list and
 * calls tryApplySelectedTab before returning. That covers a thrown request, a failed response,
 * null data and an exception while applying. Each failure path passes an empty list and then shows
 * a toast with the error text.
 */
package com.zensatro.chinatv.iptv.vip.ui

import com.zensatro.chinatv.iptv.net.kt.newApi
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import com.misadex.SuperGoodsCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UnifiedVipActivity.loadSuperGoodsRequest() {
    val data = try {
        withContext(Dispatchers.IO) {
            newApi.fetchSuperGoods()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val message = e.message
        // On failure the flag is still set and tryApplySelectedTab still runs, as on success, just
        // with no goods.
        superGoodsReady = true
        vipTabPlanView.setSuperGoods(emptyList())
        tryApplySelectedTab()
        CommonToast.showToast(message)
        return
    }
    try {
        if (data.isSuccess) {
            val bean = data.responseData
            if (bean == null) {
                val message = "data is null"
                superGoodsReady = true
                vipTabPlanView.setSuperGoods(emptyList())
                tryApplySelectedTab()
                CommonToast.showToast(message)
                return
            }
            superGoodsReady = true
            val list = bean.products
            // A null or empty product list sends a fresh empty list and leaves the cache
            // unchanged; otherwise the cache is cleared, refilled and passed on.
            if (list.isNullOrEmpty()) {
                vipTabPlanView.setSuperGoods(emptyList())
            } else {
                SuperGoodsCache.getGoodsList().clear()
                SuperGoodsCache.getGoodsList().addAll(list)
                vipTabPlanView.setSuperGoods(SuperGoodsCache.getGoodsList())
            }
            tryApplySelectedTab()
        } else {
            val errorCode = data.responseCode
            val message = data.responseMsg
            superGoodsReady = true
            vipTabPlanView.setSuperGoods(emptyList())
            tryApplySelectedTab()
            CommonToast.showToast(message)
            return
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val message = e.message
        superGoodsReady = true
        vipTabPlanView.setSuperGoods(emptyList())
        tryApplySelectedTab()
        CommonToast.showToast(message)
        return
    }
}
