package com.misadex

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zensatro.chinatv.iptv.model.bean.UserMessageBean

/**
 * The customer-service conversation of each account, kept on the device so it shows at once
 * when the screen opens again.
 */
object UserMessageCache {

    private const val PREFS = "user_message_cache"
    private val gson = Gson()

    @JvmStatic
    fun load(account: String): List<UserMessageBean>? {
        val json = prefs()?.getString(account, null) ?: return null
        return try {
            gson.fromJson<List<UserMessageBean>>(json, object : TypeToken<List<UserMessageBean>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun save(account: String, messages: List<UserMessageBean>) {
        prefs()?.edit()?.putString(account, gson.toJson(messages))?.apply()
    }

    private fun prefs() = AppContextProvider.getContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
