/*
 * Carries an order's id, URL and polling total; all fields default, so no arguments are required.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class OrderInfo(
    var orderId: String?="",
    var url: String?="",
    var pollingTotal: Int = 0
):Serializable
