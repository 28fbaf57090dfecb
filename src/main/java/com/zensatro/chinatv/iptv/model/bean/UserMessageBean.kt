/*
 * Models one chat message read from JSON and classifies it by sender and content.
 */
package com.zensatro.chinatv.iptv.model.bean

import com.google.gson.annotations.SerializedName
import com.misadex.ImageChecker
import java.io.Serializable

data class UserMessageBean(
    @SerializedName("msgID")
    val msgId: Long = 0,
    val sendTime: String? = null,
    val content: String? = null,
    val sender: String? = null
): Serializable {

    fun isUserMessage(): Boolean {
        // Case-sensitive; a null or unknown sender leaves both sender checks false.
        return sender == "user"
    }

    fun isCustomerMessage(): Boolean {
        return sender == "customer"
    }

    fun isImageMessage(): Boolean {
        return ImageChecker.isImage(content)
    }

}
