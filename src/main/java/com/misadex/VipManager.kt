package com.misadex

import android.app.Activity
import android.content.Context
import com.zensatro.chinatv.iptv.model.bean.UserInfo
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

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

    /** Opens the membership page over the attached home screen. */
    fun openVipPage(from: String, resourceId: String?, resourceName: String?) {
        val center = VipStrategyCenter()
        hostRef?.get()?.let { center.bindActivity(it) }
        center.toPay(from, resourceName, resourceId, null, null)
    }

    private val vipListeners = CopyOnWriteArrayList<VipStateListener>()

    fun addVipListener(listener: VipStateListener) {
        if (!vipListeners.contains(listener)) vipListeners.add(listener)
    }

    fun removeVipListener(listener: VipStateListener) {
        vipListeners.remove(listener)
    }

    /** Tells the listeners the film membership as it is stored now. */
    fun notifyChanged() {
        val vip = isVip()
        vipListeners.forEach { it.onVipStateChanged(vip) }
    }

    /**
     * Fetches the user info again and stores both memberships from its expiry times (after a
     * payment, a redeemed code or an exchange).
     */
    fun refreshVipInfo() {
        DataSourceRouter.getInstance().fetchUserInfo(object : JsonResultCallback<UserInfo> {
            override fun onSuccess(data: UserInfo?) {
                if (data == null) return
                storeVipInfo(data)
            }

            override fun onFail(code: Int, msg: String?) = Unit
        })
    }

    /** Stores both memberships from user info; active means the expiry is after the server time. */
    private fun storeVipInfo(data: UserInfo) {
        setExpireTime(data.expireTime)
        setCurrTime(data.currTime)
        setVip(data.expireTime > data.currTime)
        TyVipState.setExpireTime(data.tyExpireTime)
        TyVipState.setCurrTime(data.currTime)
        TyVipState.setVip(data.tyExpireTime > data.currTime)
        notifyChanged()
    }

    /** 1 member, 2 expired member, 0 never a member. */
    fun userType(): Int = when {
        isVip() -> 1
        getExpireTime() > 0L -> 2
        else -> 0
    }

    /**
     * A membership running 7300 days or more past the server time counts as lifetime.
     */
    @JvmStatic
    fun isPermanent(expireTime: Long, currTime: Long): Boolean = expireTime - currTime >= LIFETIME_SECONDS
}

/**
 * Told when the film membership changes.
 */
fun interface VipStateListener {
    fun onVipStateChanged(isVip: Boolean)
}
