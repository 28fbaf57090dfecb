/*
 * Adapts a code, msg and data response to BaseResponse's accessors.
 */
package com.zensatro.chinatv.iptv.net.kt

data class ApiCodeResponse<T> (
    var code: Int,
    var msg: String?,
    var data: T?,
) : BaseResponse<T>() {
    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T? {
        return data
    }

    override fun getResponseMsg(): String? {
        return msg
    }

    override fun isSuccess(): Boolean {
        // Only code zero counts as success; data may still be null.
        return getResponseCode() == 0
    }
}
