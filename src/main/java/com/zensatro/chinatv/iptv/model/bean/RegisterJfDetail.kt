/*
 * Groups an exchange id with point, duration and active point values, defaulting to zero.
 */
package com.zensatro.chinatv.iptv.model.bean

data class RegisterJfDetail(
    val exchangeId: Long=0L,
    val exchangePoint: Int=0,
    val exchangeDuration: Int=0,
    val activePoint: Int=0
)
