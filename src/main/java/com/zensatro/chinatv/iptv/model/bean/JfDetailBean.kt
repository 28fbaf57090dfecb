/*
 * One points-history record: a Long timestamp, a name and the points change.
 */
package com.zensatro.chinatv.iptv.model.bean

data class JfDetailBean(
    val time: Long = 0L,        //时间
    val name: String? = "",      //名称
    val change: Int = 0         //积分变化
)
