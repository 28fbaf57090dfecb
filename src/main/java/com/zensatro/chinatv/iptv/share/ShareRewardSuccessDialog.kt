/*
 * Shows a confirmation dialog for a share reward, built from a serializable ShareRewardResult
 * passed in the fragment arguments. If the result is absent, onViewCreated closes the dialog at
 * once. Otherwise it fills a title, a subtitle and two expiry lines, and the confirm button closes
 * the dialog. Each expiry line comes from formatExpireText, which turns a seconds timestamp into
 * an unknown, lifetime or date text inside a format string.
 */
package com.zensatro.chinatv.iptv.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jy.ad.sdk.R as AdSdkR
import com.misadex.DateUtils2
import com.misadex.VipTimeHelper
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.ShareRewardResult
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment

class ShareRewardSuccessDialog : BaseDialogFragment() {

    companion object {
        private const val KEY_SHARE_REWARD_DATA = "shareRewardData"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme is set here, before the dialog is
        // created.
        setStyle(0, R.style.ExitFullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_share_reward_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null both for a missing key and for a value of another type, so
        // either case closes the dialog.
        val data = arguments?.getSerializable(KEY_SHARE_REWARD_DATA) as? ShareRewardResult
        if (data == null) {
            dismiss()
            return
        }
        bindRewardData(view, data)
        view.findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            dismiss()
        }
    }

    fun bindRewardData(view: View, data: ShareRewardResult) {
        val tvTitle = view.findViewById<TextView>(AdSdkR.id.tv_title)
        val tvSubtitle = view.findViewById<TextView>(R.id.tv_subtitle)
        val tvFilmExpire = view.findViewById<TextView>(R.id.tv_film_expire)
        val tvTyExpire = view.findViewById<TextView>(R.id.tv_ty_expire)

        // A count of 0, 1 or below takes the first-share texts, and a count of 2 takes the again
        // texts. Only the title and subtitle differ between the branches.
        if (data.shareRewardTimes <= 1) {
            //首次分享
            tvTitle.text = getString(R.string.share_reward_success_title)
            tvSubtitle.text = getString(R.string.share_reward_success_subtitle)
            tvFilmExpire.text = formatExpireText(R.string.share_reward_film_vip_expire, data.expireTime)
            tvTyExpire.text = formatExpireText(R.string.share_reward_ty_vip_expire, data.tyExpireTime)
        } else {
            //再次分享
            tvTitle.text = getString(R.string.share_reward_success_title_again)
            tvSubtitle.text = getString(R.string.share_reward_success_subtitle_again)
            tvFilmExpire.text = formatExpireText(R.string.share_reward_film_vip_expire, data.expireTime)
            tvTyExpire.text = formatExpireText(R.string.share_reward_ty_vip_expire, data.tyExpireTime)

        }

    }

    fun formatExpireText(stringRes: Int, expireTimeSec: Long): String {
        // A time of zero or below counts as unknown.
        val expireText = if (expireTimeSec <= 0L) {
            getString(R.string.share_reward_expire_unknown)
        } else {
            val now = VipTimeHelper.Companion.currentTime()
            // If the current time is not positive, the lifetime check is skipped and a plain date
            // is shown.
            if (now > 0 && VipTimeHelper.isLifetime(expireTimeSec, now)) {
                getString(R.string.vip_lifetime_member)
            } else {
                // Seconds become milliseconds, so 86400 is passed as 86400000.
                DateUtils2.formatDate(expireTimeSec * 1000)
            }
        }
        // The chosen text fills the format argument of the given string resource.
        return getString(stringRes, expireText)
    }
}
