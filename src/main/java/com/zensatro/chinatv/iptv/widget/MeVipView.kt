/*
 * Shows a one-line film membership tip and opens the payment flow on tap, passing video details
 * when the host is a VodActivity with video info. The caller supplies expire and current times to
 * refreshView, which picks an exchange, unlock, expired, in-effect, active-until, lifetime or
 * days-left message.
 */
package com.zensatro.chinatv.iptv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.misadex.DateUtils2
import com.misadex.ChannelUtils
import com.misadex.VipManager
import com.misadex.VipStrategyCenter

class MeVipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val tvTips by lazy { findViewById<TextView>(R.id.tv_tips) }
    /**
     * Nullable lookup, so a layout without this title view leaves the title unset instead of
     * failing.
     */
    private val tvTitle by lazy { findViewById<TextView?>(cn.jy.ad.sdk.R.id.tv_title) }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_me_vip_view, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        if (ChannelUtils.isExchangeMode()) {
            visibility = View.GONE
        } else {
            tvTitle?.text = context.getString(R.string.open_member)
        }

        // The listener is set even in exchange mode, where the view is gone; the source tag
        // depends on whether the host is a VodActivity with video info.
        setOnClickListener {
            val vodInfo = (context as? VodActivity)?.vodInfo
            val from = if (vodInfo == null) "我的页面&我的会员引导" else "点播&提示开通影视会员"
            VipStrategyCenter().toPay(
                from, vodInfo?.name, vodInfo?.id.toString(), null, null
            )
        }
    }

    fun refreshView(expireTime: Long, currTime: Long) {
        // Zero or positive means the membership is not running; a positive expire time then marks
        // it as expired rather than never bought.
        val space = currTime - expireTime
        if (space >= 0) {
            tvTips.text = if (ChannelUtils.isExchangeMode())
                "立即兑换VIP，解锁全部会员权益 >>"
            else
                "解锁全部会员权益>>"
            if (expireTime > 0) {
                tvTips.text = "您的影视会员权益已过期>>"
            }
        } else {
            if (ChannelUtils.isBenefitEffective()) {
                tvTips.text = "影视会员权益生效中 >>"
            } else {
                // Example: an expire time 172800 after now gives -space 172800, which is not over
                // three days, so t = 2 and the tip shows 2 days; anything under one day is raised
                // to 1.
                if (-space > DAYS * 3) {
                    tvTips.text = if (VipManager.isPermanent(expireTime, currTime)) {
                        context.getString(R.string.vip_lifetime_member) + " >>"
                    } else {
                        val expireDate = DateUtils2.formatDate(expireTime * 1000)
                        "您的影视会员权益至$expireDate >>"
                    }
                } else {
                    var t = -space * 1f / DAYS
                    if (t <= 1) t = 1f
                    val value = Math.ceil(t.toDouble()).toInt()
                    tvTips.text = "您的影视会员权益还剩${value}天>>"
                }
            }
        }
    }

    companion object {
        const val DAYS = 3600 * 24
    }
}
