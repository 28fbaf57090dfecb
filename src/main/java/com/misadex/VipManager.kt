package com.misadex

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * One membership's state as the server last reported it: its expiry and the server time of that
 * report (both in seconds), and whether it was active then. Kept in a preferences file so the
 * screens have it at the next start before user info is fetched again.
 */
open class MembershipState internal constructor(private val prefsName: String) {
    private var active = false
    private var expire = 0L
    private var serverTime = 0L
    private var loaded = false

    fun isVip(): Boolean {
        load()
        return active
    }

    fun setVip(vip: Boolean) {
        load()
        active = vip
        save()
    }

    fun getExpireTime(): Long {
        load()
        return expire
    }

    fun setExpireTime(expireTime: Long) {
        load()
        expire = expireTime
        save()
    }

    fun getCurrTime(): Long {
        load()
        return serverTime
    }

    fun setCurrTime(currTime: Long) {
        load()
        serverTime = currTime
        save()
    }

    fun clearVipInfo() {
        active = false
        expire = 0L
        serverTime = 0L
        loaded = true
        save()
    }

    private fun prefs() = AppInfo.getApplication()?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private fun load() {
        if (loaded) return
        val prefs = prefs() ?: return
        active = prefs.getBoolean("vip", false)
        expire = prefs.getLong("expire_time", 0L)
        serverTime = prefs.getLong("curr_time", 0L)
        loaded = true
    }

    private fun save() {
        prefs()?.edit()?.putBoolean("vip", active)?.putLong("expire_time", expire)
            ?.putLong("curr_time", serverTime)?.apply()
    }
}

/**
 * The film membership (VIP). The home screen attaches itself so membership pages open over it.
 */
object VipManager : MembershipState("vip_film_state") {
    private const val LIFETIME_SECONDS = 7300L * 86400L

    @JvmField
    val instance: VipManager = this

    @JvmField
    var renewalBonusEnabled = false

    private var hostRef: WeakReference<Activity>? = null

    fun attach(activity: Activity) {
        hostRef = WeakReference(activity)
    }

    fun init() {
        isVip()
    }

    fun release() {
        hostRef = null
    }

    /**
     * A membership running 7300 days or more past the server time counts as lifetime.
     */
    @JvmStatic
    fun isPermanent(expireTime: Long, currTime: Long): Boolean = expireTime - currTime >= LIFETIME_SECONDS
}
