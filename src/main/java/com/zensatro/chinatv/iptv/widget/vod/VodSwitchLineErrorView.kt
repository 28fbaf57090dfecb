/*
 * Full-screen overlay for the VOD player that shows one blocking state at a time: no normal line,
 * member-only line, login required, or no playable source. Each show method makes the view
 * visible, records its state in currShowType, sets isOpenVip, and styles the title and the single
 * button. The shared click listener checks isOpenVip first and then the button text to choose
 * between payment, a toast, login, or reporting a missing line. updateContent replays the recorded
 * state once and then clears it. hide also clears the state.
 */
package com.zensatro.chinatv.iptv.widget.vod

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.misadex.AppSettings
import com.misadex.ImageLoader2
import com.misadex.LoginNavigator
import com.misadex.MmkvStore
import com.misadex.ChannelUtils
import com.misadex.VipStrategyCenter
import com.misadex.setVisible
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.util.XSpanUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

/**
 * 视频切换线路的错误提示显示框
 */
class VodSwitchLineErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Child views are looked up lazily on first access, so the layout must already be inflated by
     * then.
     */
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_error_msg) }
    private val button by lazy { findViewById<TextView>(R.id.button) }
    private val tvControlTips by lazy { findViewById<TextView>(R.id.tv_control_tips) }
    private val bg by lazy { findViewById<ImageView>(R.id.bg) }

    /**
     * 当前显示的内容类型,供 updateContent 再显示当前内容用的
     */
    private var currShowType: Int = SHOW_CONTENT_INIT

    /**
     * Decides the click branch. When true, the button always starts payment whatever its text
     * says; only when false are the text checks reached.
     */
    private var isOpenVip: Boolean = false

    /**
     * Request status from the last showNoAnyLine call, kept so that updateContent can rebuild the
     * button label as "已求片" or "求片".
     */
    private var lastUploaded: Boolean = false

    init {
        // Inflation must come before the first use of button below, because the lazy lookup caches
        // whatever it finds on first access.
        LayoutInflater.from(context).inflate(R.layout.vod_switch_line_error_view, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_141414))
        // Starts hidden; only the show methods make it visible.
        setVisible(false)
        button.setOnClickListener {
            //开通会员
            if (isOpenVip) {
                // The host Activity supplies the title name and id for the payment call. Outside a
                // VodActivity both are null, and the id interpolates to the text "null".
                val vodActivity = (context as? VodActivity)
                val data = vodActivity?.vodInfo
                VipStrategyCenter().toPay("点播&无普通线路提示", data?.name, "${data?.id}", null, null)
            } else {
                //求片操作
                if ("已求片" == button.text) {
                    CommonToast.showToast("您的求片已提交，我们会尽快处理~")
                    return@setOnClickListener
                }
                //登录操作
                if ("立即登录" == button.text) {
                    LoginNavigator.toLogin("点播播放", "需要登录", context)
                    return@setOnClickListener
                }
                (context as? VodActivity)?.reportMissingLine()
            }
        }
        setVodBG()
    }

    /**
     * 没有普通线路时,显示线路提示框
     */
    fun showNoNormalLine() {
        setVisible(true)

        currShowType = SHOW_CONTENT_NO_NORMAL_LINE
        isOpenVip = true

        tvTitle.setTextColor(Color.parseColor("#8EBEFF"))
        // Logged-in users get the payment style and wording that depends on exchange mode; guests
        // get the plain style and the login label.
        if (AppSettings.getInstance().isLoggedIn) {
            vipStyle()
            val text = if (ChannelUtils.isExchangeMode()) "兑换VIP" else "开通影视会员"
            tvTitle.text = if (ChannelUtils.isExchangeMode()) "该剧集没有普通线路，兑换VIP解锁最优线路~" else "该剧集没有普通线路，开通影视会员解锁最优线路~"
            button.text = text
        } else {
            normalStyle()
            tvTitle.text = "该影视无普通线路，注册免费看最优线路~"
            button.text = "立即登录"
        }
    }

    /**
     * 点播显示非会员拦截
     */
    fun showNoVipIntercept() {
        setVisible(true)
        currShowType = SHOW_CONTENT_INTERCEPT
        isOpenVip = true
        // Moves focus to the button so that key navigation starts on it.
        button.requestFocus()
        tvTitle.setTextColor(Color.parseColor("#8EBEFF"))
        tvControlTips.text = XSpanUtils(context)
            .append("起播普通线路")
            .setForegroundColor(ContextCompat.getColor(context, R.color.white_80))
            .append("(多广告)")
            .setForegroundColor(ContextCompat.getColor(context, R.color.white_50))
            .create()

        // The listener is set again on each call. A click hides this overlay, which clears
        // currShowType, and asks the host VodActivity to resume playback.
        tvControlTips.setOnClickListener {
            hide()
            ((context as? VodActivity))?.resumePlayback2()
        }

        if (AppSettings.getInstance().isLoggedIn) {
            vipStyle()
            val text = if (ChannelUtils.isExchangeMode()) "兑换VIP" else "开通影视会员"
            tvTitle.text = if (ChannelUtils.isExchangeMode()) "本线路是会员专享线路，请兑换VIP后观看" else "本线路是会员专享线路，请开通影视会员后观看"
            button.text = text
        } else {
            normalStyle()
            tvTitle.text = "注册免费看会员专享线路"
            button.text = "立即登录"
        }
    }

    /**
    没有登录提示登录
     */
    fun showNeedLogin() {
        setVisible(true)

        // Uses the same intercept type, so updateContent replays this state through
        // showNoVipIntercept rather than as the login prompt.
        currShowType = SHOW_CONTENT_INTERCEPT
        isOpenVip = false
        button.requestFocus()
        tvTitle.setTextColor(Color.parseColor("#8EBEFF"))
        normalStyle()

        tvTitle.text = "该线路需要登录后才能观看"
        button.text = "立即登录"
    }

    /**
     * 显示没有任何播放的线路,则显示求片状态
     */
    fun showNoAnyLine(isUploaded: Boolean) {
        setVisible(true)
        currShowType = SHOW_CONTENT_NO_ANY_LINE
        lastUploaded = isUploaded
        isOpenVip = false
        tvTitle.text = "暂无可播的资源，先看看其他的内容吧~"
        // Sets the colours and background directly instead of calling vipStyle or normalStyle,
        // using its own request-button background.
        tvTitle.setTextColor(Color.WHITE)
        button.text = if (isUploaded) "已求片" else "求片"
        button.setTextColor(Color.WHITE)
        button.setBackgroundResource(R.drawable.shape_qiupian_button_bg)
    }


    /**
     * 恢复内容
     */
    fun updateContent() {
        // Replays the recorded state by calling the same show method again, which re-reads the
        // login state and exchange mode. SHOW_CONTENT_INIT matches no branch and shows nothing.
        when (currShowType) {
            SHOW_CONTENT_INTERCEPT -> {
                showNoVipIntercept()
            }

            SHOW_CONTENT_NO_NORMAL_LINE -> {
                showNoNormalLine()
            }

            SHOW_CONTENT_NO_ANY_LINE -> {
                // This state is restored with the request status it was last shown with.
                showNoAnyLine(lastUploaded)
            }

            else -> {}
        }
        // Cleared after the replay, so a second call in a row does nothing until a show method
        // records a state again.
        currShowType = SHOW_CONTENT_INIT
    }

    /**
     * 设置背景图
     */
    private fun setVodBG() {
        // A stored image address overrides the bundled background; a null or empty value falls
        // back to the drawable.
        val string = MmkvStore.getString("key_vod_need_vip_image")
        if (TextUtils.isEmpty(string)) {
            ImageLoader2.load(bg, R.drawable.vip_cover_bg)
        } else {
            ImageLoader2.load(bg, string)
        }
    }

    private fun vipStyle() {
        button.setBackgroundResource(R.drawable.shape_open_vip_button_bg)
        button.setTextColor(Color.parseColor("#7C3C19"))
    }

    private fun normalStyle() {
        button.setTextColor(Color.WHITE)
        button.setBackgroundResource(R.drawable.shape_login_button_bg)
    }

    /**
     * Hides the view and forgets the state, so a later updateContent leaves it hidden.
     */
    fun hide(){
        setVisible(false)
        currShowType = SHOW_CONTENT_INIT
    }

    companion object {
        /**
         * -1 means there is nothing to restore; the other values select which show method
         * updateContent calls.
         */
        const val SHOW_CONTENT_INIT = -1
        const val SHOW_CONTENT_INTERCEPT = 0
        const val SHOW_CONTENT_NO_NORMAL_LINE = 1
        const val SHOW_CONTENT_NO_ANY_LINE = 2
    }


}
