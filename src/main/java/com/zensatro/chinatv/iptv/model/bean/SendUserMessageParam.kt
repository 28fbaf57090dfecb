/*
 * Bundles account, message id, key and content; every field is required.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class SendUserMessageParam(
    val account: String,
    val msgID: Long,
    val key: String,
    val content: String
) : Serializable
