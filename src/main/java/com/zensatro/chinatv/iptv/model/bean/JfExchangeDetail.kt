/*
 * Describes one points-exchange option; its type holds either the TYPE_FILM or TYPE_SPORT value.
 */
package com.zensatro.chinatv.iptv.model.bean

data class JfExchangeDetail(
    val id: Long = 0L,          //id
    val type: Int = 0,             //内容类型    0:点播    1:体育
    val duration: Int = 0,      //内容时长
    val points: Int = 0,        //兑换规则总积分
    val order: Int = 0,         //列表展示顺序
    val status: Int = 0         //是否兑换完成
) {
    companion object {
        const val TYPE_FILM = 0
        const val TYPE_SPORT = 1

        /**
         * Both type codes joined by a comma, for querying every type at once.
         */
        const val QUERY_TYPE_ALL = "0,1"
    }
}
