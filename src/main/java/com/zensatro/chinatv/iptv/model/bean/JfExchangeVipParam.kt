/*
 * Serializable, mutable parameters carrying an exchange id, a completion status and a token.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class JfExchangeVipParam(
    var exchangeId: Long = 0L,
    var completionStatus: Int = 0,
    var ydtoken: String = "",
): Serializable
