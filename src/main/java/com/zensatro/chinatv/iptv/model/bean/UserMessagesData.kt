/*
 * Wraps a versioned list of chat messages; the list may be null.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class UserMessagesData(
    val version: Long = 0,
    val messages: List<UserMessageBean>? = null,
) : Serializable
