package com.misadex

/**
 * Masks an account for lists shown to others: "friend@example.com" -> "fr****@example.com",
 * anything else keeps its first two and last two characters.
 */
object AccountFormatUtils {

    @JvmStatic
    fun format(account: String?): String {
        if (account.isNullOrEmpty()) return ""
        val at = account.indexOf('@')
        if (at > 0) {
            val name = account.substring(0, at)
            return name.take(2) + "****" + account.substring(at)
        }
        if (account.length <= 4) return account.take(1) + "***"
        return account.take(2) + "****" + account.takeLast(2)
    }
}
