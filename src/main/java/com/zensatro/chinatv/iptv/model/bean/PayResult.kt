/*
 * Holds one mutable payment result string, which starts as "fail".
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class PayResult(
    var result: String? = "fail"
) : Serializable
