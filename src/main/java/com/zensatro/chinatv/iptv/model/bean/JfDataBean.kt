/*
 * Mutable data holder for a titled, described entry worth some points.
 */
package com.zensatro.chinatv.iptv.model.bean

data class JfDataBean(
    var name: String? = "",      //标题
    var label: String? = "",     //描述
    var jfNum: Int = 0          //积分数
)
