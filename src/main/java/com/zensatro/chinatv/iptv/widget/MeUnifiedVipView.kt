/*
 * Shows a membership entry card that summarizes film and sport membership and opens the payment
 * flow on tap. The constructor inflates the layout and hides the card in exchange mode; otherwise
 * it sets the title and click handler. The caller then passes times to refreshView, which picks a
 * guest state, one or two status lines, or a tips subtitle, and finally sets the action button
 * text. The sport tag and sport line follow ChannelUtils.isTyVipHidden, read again on each
 * refresh.
 */
package com.zensatro.chinatv.iptv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.metaldatabank.iccrelog.dnt.R
import com.misadex.DateUtils2
import com.misadex.ChannelUtils
import com.misadex.VipManager
import com.misadex.VipStrategyCenter
import com.misadex.ViewUtils

class MeUnifiedVipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Lookups are lazy, so each runs on first use, which comes after the layout is inflated in
     * init; touching one before the inflate would search for a view that is not there yet.
     */
    private val tvTips by lazy { findViewById<TextView>(R.id.tv_tips) }
    private val tvTitle by lazy { findViewById<TextView>(cn.jy.ad.sdk.R.id.tv_title) }
    private val tvFilmStatus by lazy { findViewById<TextView>(R.id.tv_film_status) }
    private val tvSportStatus by lazy { findViewById<TextView>(R.id.tv_sport_status) }
    private val tvTagSport by lazy { findViewById<TextView>(R.id.tv_tag_sport) }
    private val llTypeTags by lazy { findViewById<View>(R.id.ll_type_tags) }
    private val llRenewPromo by lazy { findViewById<View>(R.id.ll_renew_promo_strip) }
    private val btnAction by lazy { findViewById<TextView>(R.id.btn_action) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_me_unified_vip_view, this, true)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.vip_goods_bg)
        // In exchange mode the card stays gone and gets no title or click handler, and refreshView
        // returns early, so nothing inside it is bound.
        if (ChannelUtils.isExchangeMode()) {
            visibility = View.GONE
        } else {
            tvTitle.text = context.getString(R.string.me_unified_vip_entry_title)
            setOnClickListener {
                VipStrategyCenter().toPay("我的页面&我的会员引导", "", "", null, null)
            }
        }
        updateSportTagVisibility()
    }

    /**
     * Times are compared in the unit of DAYS (86400 per day), and a negative film expire or
     * current time means no member data; sport times are not checked for negatives.
     */
    fun refreshView(
        filmExpireTime: Long,
        filmCurrTime: Long,
        sportExpireTime: Long,
        sportCurrTime: Long,
        renewalBonusEnabled: Boolean = false
    ) {
        if (ChannelUtils.isExchangeMode()) {
            return
        }
        updateSportTagVisibility()
        bindStatusLines(
            filmExpireTime, filmCurrTime,
            sportExpireTime, sportCurrTime,
            renewalBonusEnabled
        )
    }

    private fun updateSportTagVisibility() {
        val showSport = !ChannelUtils.isTyVipHidden()
        tvTagSport.visibility = if (showSport) View.VISIBLE else View.GONE
    }

    private fun bindRenewPromo(renewalBonusEnabled: Boolean) {
        ViewUtils.setVisible(llRenewPromo, renewalBonusEnabled)
    }

    /**
     * Priority is guest, then the promo renew text when the bonus is on and there is member time,
     * then plain renew, then the default; for example guest = false, hasMemberTime = true,
     * renewalBonusEnabled = false gives the plain renew text.
     */
    private fun bindActionButton(
        guest: Boolean,
        hasMemberTime: Boolean = false,
        renewalBonusEnabled: Boolean = false
    ) {
        btnAction.text = when {
            guest -> context.getString(R.string.me_unified_vip_entry_action_guest)
            renewalBonusEnabled && hasMemberTime -> context.getString(R.string.vip_renew_confirm_promo)
            hasMemberTime -> context.getString(R.string.me_unified_vip_entry_action_renew)
            else -> context.getString(R.string.me_unified_vip_entry_action)
        }
    }

    private fun bindStatusLines(
        filmExpire: Long,
        filmCurr: Long,
        sportExpire: Long,
        sportCurr: Long,
        renewalBonusEnabled: Boolean
    ) {
        // When the sport membership is hidden, sport times are ignored for the expired flag,
        // member time and the status line.
        val showSportLine = !ChannelUtils.isTyVipHidden()
        // Negative film times mean there is no member data: show the guest state
        val hasQueryTime = filmExpire >= 0L && filmCurr >= 0L

        if (!hasQueryTime) {
            ViewUtils.setVisible(tvTips, true)
            ViewUtils.setVisible(tvFilmStatus, false)
            ViewUtils.setVisible(tvSportStatus, false)
            ViewUtils.setVisible(llTypeTags, true)
            // The renew promo strip is hidden for guests whatever renewalBonusEnabled says.
            ViewUtils.setVisible(llRenewPromo, false)
            tvTips.text = context.getString(R.string.me_unified_vip_entry_subtitle_guest)
            bindActionButton(guest = true)
            return
        }

        bindRenewPromo(renewalBonusEnabled)

        // Active means the expire time is after now; expired means not active but an expire time
        // above 0 was set, so film expire 0 with now 1000 is neither active nor expired.
        val filmActive = filmExpire > filmCurr
        val sportActive = sportExpire > sportCurr
        val filmExpired = !filmActive && filmExpire > 0L
        val sportExpired = showSportLine && !sportActive && sportExpire > 0L
        // Any positive expire time, even a past one, counts as member time, so the button offers
        // renewal rather than first purchase.
        val hasMemberTime = filmExpire > 0L || (showSportLine && sportExpire > 0L)

        val filmLine: String? = buildFilmLine(filmActive, filmExpired, filmExpire, filmCurr)
        val sportLine: String? = if (showSportLine) {
            buildSportLine(sportActive, sportExpired, sportExpire, sportCurr)
        } else {
            null
        }

        // A null line means that membership is neither active nor expired; if at least one line
        // exists, the tips and type tags give way to the status lines.
        val showDualLines = filmLine != null || sportLine != null
        if (showDualLines) {
            ViewUtils.setVisible(tvTips, false)
            ViewUtils.setVisible(llTypeTags, false)
            if (filmLine != null) {
                tvFilmStatus.text = filmLine
                ViewUtils.setVisible(tvFilmStatus, true)
            } else {
                ViewUtils.setVisible(tvFilmStatus, false)
            }
            if (sportLine != null) {
                tvSportStatus.text = sportLine
                ViewUtils.setVisible(tvSportStatus, true)
            } else {
                ViewUtils.setVisible(tvSportStatus, false)
            }
        } else {
            // No status line to show, so fall back to the tips subtitle and type tags, choosing
            // the text from the expired flags and whether sport is shown.
            ViewUtils.setVisible(tvFilmStatus, false)
            ViewUtils.setVisible(tvSportStatus, false)
            ViewUtils.setVisible(tvTips, true)
            ViewUtils.setVisible(llTypeTags, true)
            tvTips.text = when {
                filmExpired && sportExpired ->
                    context.getString(R.string.me_unified_vip_entry_subtitle_all_expired)
                filmExpired ->
                    context.getString(R.string.me_unified_vip_entry_subtitle_film_expired)
                sportExpired ->
                    context.getString(R.string.me_unified_vip_entry_subtitle_sport_expired)
                else -> if (showSportLine) {
                    context.getString(R.string.me_unified_vip_entry_subtitle_default)
                } else {
                    context.getString(R.string.me_unified_vip_entry_subtitle_no_sport)
                }
            }
        }

        bindActionButton(
            guest = false,
            hasMemberTime = hasMemberTime,
            renewalBonusEnabled = renewalBonusEnabled
        )
    }

    /**
     * Returns null when the film membership is neither active nor expired, which lets
     * bindStatusLines hide the film line.
     */
    private fun buildFilmLine(
        active: Boolean,
        expired: Boolean,
        expireTime: Long,
        currTime: Long
    ): String? {
        return when {
            active -> formatActiveLine(
                expireTime, currTime,
                R.string.me_unified_vip_entry_film_active,
                R.string.me_unified_vip_entry_film_days_left
            )
            expired -> context.getString(R.string.me_unified_vip_entry_film_expired_line)
            else -> null
        }
    }

    private fun buildSportLine(
        active: Boolean,
        expired: Boolean,
        expireTime: Long,
        currTime: Long
    ): String? {
        return when {
            active -> formatActiveLine(
                expireTime, currTime,
                R.string.me_unified_vip_entry_sport_active,
                R.string.me_unified_vip_entry_sport_days_left
            )
            expired -> context.getString(R.string.me_unified_vip_entry_sport_expired_line)
            else -> null
        }
    }

    /**
     * More than three days left shows either the lifetime text, when VipManager.isPermanent says
     * so, or the formatted expire date; otherwise it shows whole days rounded up with a floor of
     * 1. Example: 100000 left gives 1.16, rounded up to 2; 3600 left gives 0.04, raised to 1;
     * exactly 259200 is not more than three days and shows 3.
     */
    private fun formatActiveLine(
        expireTime: Long,
        currTime: Long,
        activeRes: Int,
        daysLeftRes: Int
    ): String {
        val space = expireTime - currTime
        return if (space > DAYS * 3L) {
            if (VipManager.isPermanent(expireTime, currTime)) {
                context.getString(R.string.me_unified_vip_entry_lifetime)
            } else {
                val value = DateUtils2.formatDate(expireTime * 1000)
                context.getString(activeRes, value)
            }
        } else {
            var t = (expireTime - currTime) * 1f / DAYS
            if (t <= 1) t = 1f
            context.getString(daysLeftRes, Math.ceil(t.toDouble()).toInt())
        }
    }

    companion object {
        /**
         * Length of one day in the unit of the expire and current times.
         */
        private const val DAYS = 86400
    }
}
