/*
 * Shows a self-hiding banner that prompts the viewer to join, exchange for or register for
 * membership, choosing its text, colours and icon by login state. show() fills in the content and
 * posts autoHideRunnable to hide the view after five seconds. hide() and detaching from the window
 * both cancel that pending runnable. A click hides the banner and passes the hosting VodActivity's
 * current VOD name and id to VipStrategyCenter().toPay.
 */
package com.zensatro.chinatv.iptv.widget.vod

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.misadex.ChannelUtils
import com.misadex.AppSettings
import com.misadex.VipStrategyCenter
import com.misadex.setVisible
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.ui.detail.VodActivity

class VodTipsOpenVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups work because init has already inflated the layout into this view before any of
     * them is read.
     */
    private val tvContent : TextView by lazy{
        findViewById(R.id.tv_content)
    }
    private val ivVip : ImageView by lazy{
        findViewById(R.id.iv_vip)
    }

    private val autoHideRunnable = Runnable {
        setVisible(false)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.vod_tips_open_vip, this, true)
        // The view starts hidden, and only show() makes it visible.
        setVisible(false)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setOnClickListener {
            setVisible(false)
            (context as? VodActivity)?.getVodInfo().let {
                VipStrategyCenter().toPay("点播&普通线路含广告提示", it?.name, it?.id.toString(), null, null)
            }
        }
    }
    fun show(){
        setVisible(true)
        if (AppSettings.getInstance().isLoggedIn()) {
            ivVip.setVisible(true)
            setBackgroundResource(R.drawable.shape_open_vip_button_bg)
            tvContent.setTextColor(Color.parseColor("#7C3C19"))
            tvContent.text = if ( ChannelUtils.isExchangeMode())"点击兑换会员，臻享最优播放体验>>" else "点击开通影视会员，臻享最优播放体验>>"
        } else {
            ivVip.setVisible(false)
            setBackgroundResource(R.drawable.shape_common_round25_origin_bg)
            tvContent.setTextColor(Color.WHITE)
            tvContent.text = "注册臻享最优播放体验>>"
        }
        // Removing any earlier post first means repeated show() calls restart one 5000 ms timer
        // instead of stacking several hides.
        removeCallbacks(autoHideRunnable)
        postDelayed(autoHideRunnable,5 * 1000L)
    }
    fun hide(){
        removeCallbacks(autoHideRunnable)
        setVisible(false)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending hide so it never runs after the view has left the window.
        removeCallbacks(autoHideRunnable)
    }
}
