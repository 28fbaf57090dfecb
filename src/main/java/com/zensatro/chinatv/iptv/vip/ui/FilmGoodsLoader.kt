/*
 * Loads film goods off the main thread, replaces the shared FilmGoodsCache contents with them and
 * hands the cached list to the plan view before re-applying the selected tab; errors and
 * exceptions only show a toast.
 */
package com.zensatro.chinatv.iptv.vip.ui

import com.misadex.FilmGoodsCache
import com.zensatro.chinatv.iptv.net.kt.getNewApi
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UnifiedVipActivity.fetchFilmGoods() {
    try {
        val response = withContext(Dispatchers.IO) { getNewApi().getFilmGoods() }
        if (response.isSuccess) {
            val data = response.responseData
            // A missing payload only toasts and returns, while an empty product list below also
            // closes the activity with finish.
            if (data == null) {
                CommonToast.showToast("data is null")
                return
            }
            val goodsBean = data
            val products = goodsBean.products
            if (products == null || products.isEmpty()) {
                CommonToast.showToast("goods null")
                finish()
                return
            }
            // Clearing before adding keeps repeated loads from stacking duplicate goods in the
            // shared cache.
            FilmGoodsCache.goods.clear()
            FilmGoodsCache.goods.addAll(goodsBean.products)
            // The ready flag is set before the plan view update and the tab re-selection that
            // follow.
            filmGoodsReady = true
            vipTabPlanView.setFilmGoods(FilmGoodsCache.goods)
            tryApplySelectedTab()
        } else {
            CommonToast.showToast(response.responseMsg)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        CommonToast.showToast(e.message)
    }
}
