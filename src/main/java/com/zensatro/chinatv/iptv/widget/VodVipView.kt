/*
 * Shows a VIP prompt bar on a video page. refreshView picks the button label and tip text from
 * login state, exchange mode, the benefit flag and the gap between the current and expiry times. A
 * click anywhere on the bar opens payment when logged in, or login otherwise. Both TextViews
 * resolve lazily after init inflates the layout into this view, so refreshView and setTipsText
 * work any time after construction. setTipsText overrides the tip until the next refreshView.
 */
package com.zensatro.chinatv.iptv.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.AppSettings
import com.misadex.ChannelUtils
import com.misadex.DateUtils2
import com.misadex.LoginNavigator
import com.misadex.VipManager
import com.misadex.VipStrategyCenter
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.util.XSpanUtils

class VodVipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val tvTips: TextView by lazy { findViewById(R.id.tv_tips) }
    private val tvOpenVip: TextView by lazy { findViewById(R.id.tv_open_vip) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vod_vip_view,this, true)
        setOnClickListener {
            val data = (context as? VodActivity)?.getVodInfo()
            // let runs on null too, so the page tag depends only on whether the host is a
            // VodActivity that returned info.
            val vipPageTag = data.let {
                if (it == null) {
                    "\u6211\u7684\u9875\u9762&\u6211\u7684\u4f1a\u5458\u5f15\u5bfc"
                } else {
                    "\u70b9\u64ad&\u63d0\u793a\u5f00\u901a\u5f71\u89c6\u4f1a\u5458"
                }
            }
            if (AppSettings.getInstance().isLoggedIn) {
                VipStrategyCenter().toPay(vipPageTag, data?.name, data?.id.toString(), null, null)
            } else {
                LoginNavigator.toLogin("\u70b9\u64ad","\u6536\u85cf",context)
            }
        }
    }

    fun refreshView() {
        val expireTime = VipManager.getExpireTime()
        val currentTime = VipManager.getCurrTime()
        // Zero or positive means expired; it is divided by DAYS below, so both times are taken as
        // seconds.
        val diff = currentTime - expireTime
        if (diff >= 0) { // 会员已过期
            if (AppSettings.getInstance().isLoggedIn) { // 登录状态，展示开通VIP
                tvOpenVip.text = if (ChannelUtils.isExchangeMode()) ("兑换VIP") else ("开通影视会员")
                tvTips.text = if (ChannelUtils.isExchangeMode()) ("立即兑换VIP，解锁全部会员权益 >>") else ("立即开通影视会员，解锁全部会员权益 >>")
            } else { // 未登录
                tvOpenVip.text = "登录"
                val color = Color.parseColor("#7C3C19")
                tvTips.text = XSpanUtils(context).
                    append("首次登录").setForegroundColor(color).
                    append("免费领会员，").setForegroundColor(Color.parseColor("#EA0000")).
                    append("畅享最优线路体验").setForegroundColor(color).create()
            }
            // This runs only when an expiry exists, and it replaces the tip set above in both
            // login states.
            if (expireTime > 0) { // 会员权益已过期几天
                tvTips.text = if (ChannelUtils.isBenefitEffective()) ("您的影视会员权益已过期>>") else (
                        run {
                            var days = diff * 1f / DAYS
                            // Since run is inline, return leaves refreshView itself, so past a
                            // year the tip from the login branch stays.
                            if (days > 365) return
                            // For example, diff 3600 gives 0.04, shown as 1 day; diff 90000 gives
                            // 1.04, rounded up to 2 days.
                            if (days < 1) days = 1f
                            ("您的影视会员权益已过期${Math.ceil(days.toDouble()).toInt()}天，续费尊享会员体验 >>")
                        }
                        )
            }
        } else { // 会员有效期内，展示续费VIP，还剩几天到期
            tvOpenVip.text = "续费VIP"
            if (ChannelUtils.isBenefitEffective()) {
                tvTips.text = "影视会员权益生效中 >>"
                return
            }
            // More than three days left shows the end date or the lifetime text; otherwise a
            // countdown, where 200000 seconds left gives 2.31, shown as 3 days.
            if (-diff > 3 * DAYS) {
                tvTips.text = if (VipManager.isPermanent(expireTime, currentTime)) (context.getString(R.string.vip_lifetime_member) + " >>") else ("您的影视会员权益至${DateUtils2.formatDate(expireTime * 1000)}到期 >>")
            } else {
                var days = (-diff) * 1f / DAYS
                if (days <= 1) days = 1f
                tvTips.text = ("您的影视会员权益还有${Math.ceil(days.toDouble()).toInt()}天到期，续费会员超低价 >>")
            }
        }
    }

    fun setTipsText(content: String?) {
        // Null or empty input keeps the current tip.
        if (content.isNullOrEmpty()) {
            return
        }
        tvTips.text = content
    }

    companion object {
        const val DAYS = 86_400
    }
}
