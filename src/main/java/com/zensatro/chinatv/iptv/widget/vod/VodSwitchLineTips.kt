/*
 * Small horizontal tip bar for the VOD player that shows a one-line message with an icon and, in
 * one case, an action button. Each public show method sets the button's visibility and the icon
 * and text style, then passes its message to show. show makes the bar visible and restarts a
 * five-second auto-hide timer. hide and detaching from the window cancel that timer.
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
import com.misadex.DisplayUtil
import com.misadex.setVisible
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

class VodSwitchLineTips @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val tvContent by lazy { findViewById<TextView>(R.id.tv_content) }
    private val tipButton by lazy { findViewById<TextView>(R.id.tip_button) }
    private val ivIcon by lazy { findViewById<ImageView>(R.id.iv_tips_icon) }

    /**
     * Text colours applied by vipStyle and normalStyle, parsed once per instance.
     */
    private val vipTextColor = Color.parseColor("#8EBEFF")
    private val normalTextColor = Color.parseColor("#CDCDCD")

    /**
     * A single instance is used so that removeCallbacks can find and cancel the pending hide.
     */
    private val autoHideRunnable = Runnable { setVisible(false) }

    init {
        LayoutInflater.from(context).inflate(R.layout.vod_switch_line_tips, this, true)
        setBackgroundResource(R.drawable.shape_vod_switch_source_tips_bg)
        orientation = HORIZONTAL
        setPadding(DisplayUtil.dipToPx(15f), 0, DisplayUtil.dipToPx(15f), 0)
        gravity = Gravity.CENTER_VERTICAL
        setVisible(false)
    }


    /**
     * The only tip with a button. Its listener is replaced on each call, and a click hides the bar
     * and shows a toast.
     */
    fun showNoBestLine() {
        normalStyle()
        tipButton.setVisible(true)
        tipButton.text ="催一下"
        tipButton.setOnClickListener{
            setVisible(false)
            CommonToast.showToast("已收到您的催促，加急处理中！")
        }
        show("最优线路正在入库，已为您起播普通线路")
    }

    fun showSwitchLineProgress() {
        tipButton.setVisible(false)
        normalStyle()
        show("不同的线路播放进度不一致，您可以调整观看进度")
    }

    fun showAutoSwitchBestLine() {
        tipButton.setVisible(false)
        vipStyle()
        show("尊贵的Vip用户，已为您切换至最优线路")
    }

    fun showHasNotRemoteAd() {
        tipButton.setVisible(false)
        normalStyle()
        show("视频为三方资源，请勿相信视频中的任何广告")
    }

    fun showPlayError() {
        tipButton.setVisible(false)
        normalStyle()
        show("线路起播失败，正在起播新线路")
    }

    /**
     * Removing the pending runnable before reposting restarts the countdown, so a tip shown 3
     * seconds after another still stays for the full 5 seconds.
     */
    private fun show(text: String) {
        setVisible(true)
        tvContent.text = text
        removeCallbacks(autoHideRunnable)
        postDelayed(autoHideRunnable, 5000)
    }

    private fun vipStyle() {
        ivIcon.setImageResource(R.drawable.ic_vip_zhuanshi)
        tvContent.setTextColor(vipTextColor)
    }

    private fun normalStyle() {
        ivIcon.setImageResource(R.drawable.ic_vod_tips)
        tvContent.setTextColor(normalTextColor)
    }

    fun hide() {
        removeCallbacks(autoHideRunnable)
        setVisible(false)
    }

    /**
     * Drops the pending hide so that it does not run after the view has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(autoHideRunnable)
    }

}
