/*
 * Wraps one value, the total points count, which defaults to zero.
 */
package com.zensatro.chinatv.iptv.model.bean

data class JfNumBean(
    val minePoints: Int = 0     //总积分数
)
