package com.zensatro.chinatv.iptv.model.bean

/**
 * The tv, web and mobile targets each have their own redirect URL and type, read as separate
 * pairs.
 */
data class JfTaskDetail(
    val id: Long = 0L,          //id
    val title: String? = "",     //标题
    val url: String? = "",     //图片地址
    val iconTitle: String? = "",   //图标标题
    val tvRedirectUrl: String? = "",     //tv跳转页面
    val webRedirectUrl: String? = "",    //web跳转页面
    val mobileRedirectUrl: String? = "", //移动端跳转页面
    val mobileRedirectType: Int = 0, //移动端跳转类型
    val tvRedirectType: Int = 0,    //tv跳转类型
    val webRedirectType: Int = 0,   //web跳转类型
    val point: Int = 0,             //可获得积分数
    val isComplete: Boolean = false     //是否已完成
)
