package com.misadex

import com.zensatro.chinatv.iptv.model.bean.VipGoodsData

/**
 * The membership plans last loaded from the server, kept while the app runs so the plan page opens
 * with them at once.
 */
object FilmGoodsCache {
    val goods: MutableList<VipGoodsData> = mutableListOf()

    fun cachedGoods(): List<VipGoodsData> = goods.toList()

    fun cachedSuperGoods(): List<VipGoodsData> = SuperGoodsCache.getGoodsList().toList()
}

object SportGoodsCache {
    private val goods: MutableList<VipGoodsData> = mutableListOf()

    fun getGoodsList(): MutableList<VipGoodsData> = goods

    fun cachedGoods(): List<VipGoodsData> = goods.toList()
}

object SuperGoodsCache {
    private val goods: MutableList<VipGoodsData> = mutableListOf()

    fun getGoodsList(): MutableList<VipGoodsData> = goods
}
