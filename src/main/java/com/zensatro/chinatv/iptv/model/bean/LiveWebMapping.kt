package com.zensatro.chinatv.iptv.model.bean

/**
 * The web page a live channel is shared as.
 */
data class LiveWebMapping(
    val url: String? = null
)
