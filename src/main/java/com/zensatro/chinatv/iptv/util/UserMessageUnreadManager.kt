package com.zensatro.chinatv.iptv.util

import android.content.Context
import com.misadex.AppContextProvider
import com.misadex.AppDispatchers
import com.misadex.ChatSignUtils
import com.zensatro.chinatv.iptv.net.kt.getChatApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Which customer-service messages an account has read: the newest message id seen on the chat
 * screen, and the count of replies that came after it.
 */
object UserMessageUnreadManager {

    private const val PREFS = "user_message_unread"

    fun interface UnreadCallback {
        fun onUnreadCount(count: Int)
    }

    @JvmStatic
    fun updateLastRead(account: String, msgId: Long) {
        if (msgId <= getLastRead(account)) return
        prefs()?.edit()?.putLong(account, msgId)?.apply()
    }

    @JvmStatic
    fun getLastRead(account: String): Long = prefs()?.getLong(account, 0L) ?: 0L

    /**
     * Asks the messaging server for the messages after the last read one and reports how many of
     * them are customer-service replies (0 when the request fails), on the main thread.
     */
    @JvmStatic
    fun fetchUnreadCount(account: String, callback: UnreadCallback) {
        if (account.isEmpty()) return
        CoroutineScope(Dispatchers.Main).launch {
            val count = try {
                val response = withContext(AppDispatchers.io()) {
                    getChatApi().fetchMessages(account, ChatSignUtils.sign(account), getLastRead(account))
                }
                if (response.isSuccess()) response.data?.messages.orEmpty().count { it.isCustomerMessage() } else 0
            } catch (e: Exception) {
                0
            }
            callback.onUnreadCount(count)
        }
    }

    private fun prefs() = AppContextProvider.getContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
