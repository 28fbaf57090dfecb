/*
 * Opens the sports tab of the shared VIP screen. When ChannelUtils reports sports VIP as hidden,
 * it shows a toast and closes itself instead.
 */
package com.zensatro.chinatv.iptv.vip.ty.ui

import android.content.Context
import android.content.Intent
import com.zensatro.chinatv.iptv.vip.ui.UnifiedVipActivity
import com.misadex.ChannelUtils

class TyVipActivity : UnifiedVipActivity() {

    override val vipTab: UnifiedVipActivity.VipTab
        get() = UnifiedVipActivity.VipTab.SPORT

    /**
     * When sports VIP is hidden, this returns true right after finish(), so the base class defers
     * its init. Otherwise the base class's own decision stands.
     */
    override fun shouldDeferInit(): Boolean {
        if (ChannelUtils.isTyVipHidden()) {
            com.zensatro.chinatv.iptv.widget.toast.CommonToast.showToast(
                getString(com.metaldatabank.iccrelog.dnt.R.string.sports_content_unavailable_ms11k)
            )
            finish()
            return true
        }
        return super.shouldDeferInit()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, resourceId: String?, resourceName: String?) {
            val intent = Intent(context, TyVipActivity::class.java)
            // Null ids and names are stored as empty strings, so both extras are always present.
            intent.putExtra("resource_id", resourceId ?: "")
            intent.putExtra("resource_name", resourceName ?: "")
            context.startActivity(intent)
        }
    }
}
