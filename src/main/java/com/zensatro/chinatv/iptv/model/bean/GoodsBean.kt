package com.zensatro.chinatv.iptv.model.bean

/**
 * The plans of one membership kind (film, sport or super).
 */
data class GoodsBean(
    val products: List<VipGoodsData>? = null
)
