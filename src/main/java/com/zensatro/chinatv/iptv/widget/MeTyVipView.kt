/*
 * Shows a sports-membership card and opens TyVipActivity on tap unless
 * ChannelUtils.isTyVipHidden() hides it. refreshView takes expiry and current time in seconds,
 * since DAYS is 86400, and picks one tip: expired or never bought, benefit in effect, a date or
 * lifetime label, or a day countdown.
 */
package com.zensatro.chinatv.iptv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.misadex.ChannelUtils
import com.misadex.DateUtils2
import com.misadex.VipManager
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.vip.ty.ui.TyVipActivity
import kotlin.math.ceil

class MeTyVipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    companion object{
        private const val DAYS = 24 * 60 * 60
    }

    private val tvTips by lazy { findViewById<TextView>(R.id.tv_tips) }
    /**
     * The id comes from the cn.jy.ad.sdk R class and must exist in the inflated layout.
     */
    private val tvTitle by lazy { findViewById<TextView>(cn.jy.ad.sdk.R.id.tv_title) }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_me_ty_vip_view, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        tvTitle.text = context.getString(R.string.me_ty_vip_card_title)
        if (ChannelUtils.isTyVipHidden()) {
            visibility = View.GONE
        } else {
            setOnClickListener {
                TyVipActivity.start(context, "", "")
            }
        }
    }

    fun refreshView(expireTime : Long, currTime: Long){
        val overflow = currTime - expireTime
        if (overflow >= 0) {
            // A positive expireTime means a membership that lapsed; zero or less means none was
            // ever held.
            tvTips.text = if(expireTime > 0) "您的体育会员已过期>>" else "解锁体育赛事会员权益>>"
        } else {
            if (ChannelUtils.isBenefitEffective()) {
                tvTips.text = "体育会员权益生效中 >>"
                return
            }
            // With more than three days left, the date or lifetime label shows. Exactly 259200 s
            // left falls through to the countdown and shows 3 days.
            if (-1 * overflow > 3 * DAYS) {
                tvTips.text = if(VipManager.isPermanent(expireTime, currTime)) context.getString(R.string.vip_lifetime_member) + " >>" else "您的体育会员至${DateUtils2.formatDate(expireTime * 1000L)} >>"
            } else {
                var interval = (-1 * overflow) * 1.0f / DAYS
                // For example, 90000 s left gives 1.04, which ceil turns into 2 days; 3600 s gives
                // 0.04, which is raised to 1, so 1 day.
                if(interval <= 1) interval = 1f
                tvTips.text = "您的体育会员还剩${ceil(interval).toInt()}天>>"
            }
        }
    }

}
