package com.misadex

import java.security.MessageDigest

/**
 * Signatures of the customer-service messaging requests: the MD5 (lower-case hex) of the account,
 * and for a sent message of the account and its message id.
 */
object ChatSignUtils {

    @JvmStatic
    fun sign(account: String): String = md5(account)

    @JvmStatic
    fun signMessage(account: String, msgId: Long): String = md5(account + msgId)

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
