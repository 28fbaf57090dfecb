/*
 * Adapts a code, desc and data response to BaseResponse, serving desc as the message.
 */
package com.zensatro.chinatv.iptv.net.kt

data class ChatApiResponse<T> (
    var code: Int,
    var desc: String?,
    var data: T?,
) : BaseResponse<T>() {
    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T? {
        return data
    }

    override fun getResponseMsg(): String? {
        return desc
    }

    override fun isSuccess(): Boolean {
        // Success depends on code zero alone, not on desc.
        return getResponseCode() == 0
    }
}
