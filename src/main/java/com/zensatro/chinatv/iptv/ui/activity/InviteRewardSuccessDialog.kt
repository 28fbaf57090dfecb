/*
 * Shows a dialog confirming an invite reward, opened through the companion show method, which
 * packs a reward day count and two expiry timestamps into the fragment arguments. onViewCreated
 * reads them back and closes the dialog at once when the day count is not positive. Otherwise
 * bindContent fills the title, a subtitle carrying the day count and two expiry lines. Each expiry
 * line is built by formatExpire, and the confirm button only dismisses.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment
import com.misadex.DateUtils2
import com.misadex.VipManager

class InviteRewardSuccessDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must take effect before the dialog is built, so it runs first in onCreate,
        // ahead of the superclass setup.
        setStyle(STYLE_NORMAL, R.style.ExitFullScreenDialogTheme)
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
        // Missing arguments or keys fall back to 0, so a dialog created without show takes the
        // dismiss path below.
        val rewardDays = arguments?.getInt(ARG_REWARD_DAYS, 0) ?: 0
        val filmExpire = arguments?.getLong(ARG_FILM_EXPIRE, 0L) ?: 0L
        val tyExpire = arguments?.getLong(ARG_TY_EXPIRE, 0L) ?: 0L
        if (rewardDays <= 0) {
            dismiss()
            return
        }
        bindContent(view, rewardDays, filmExpire, tyExpire)
        view.findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener { dismiss() }
    }

    private fun bindContent(view: View, rewardDays: Int, filmExpire: Long, tyExpire: Long) {
        view.findViewById<TextView>(cn.jy.ad.sdk.R.id.tv_title)?.text =
            getString(R.string.invite_reward_success_title)
        view.findViewById<TextView>(R.id.tv_subtitle)?.text =
            getString(R.string.invite_reward_success_subtitle, rewardDays)
        view.findViewById<TextView>(R.id.tv_film_expire)?.text =
            formatExpire(R.string.share_reward_film_vip_expire, filmExpire)
        view.findViewById<TextView>(R.id.tv_ty_expire)?.text =
            formatExpire(R.string.share_reward_ty_vip_expire, tyExpire)
    }

    private fun formatExpire(stringRes: Int, expireTimeSec: Long): String {
        // A non-positive expiry has no usable date, so the line shows the "unknown" text inside
        // the same format string.
        if (expireTimeSec <= 0L) {
            return getString(stringRes, getString(R.string.share_reward_expire_unknown))
        }
        val currTime = VipManager.getCurrTime()
        // The lifetime label is used only when the current time is known (positive) and
        // isPermanent reports true for this expiry. Every other case prints a date.
        val expireText = if (currTime > 0L && VipManager.isPermanent(expireTimeSec, currTime)) {
            getString(R.string.vip_lifetime_member)
        } else {
            // The expiry is scaled by 1000 before formatting, e.g. 1700000000 becomes
            // 1700000000000.
            DateUtils2.formatDate(expireTimeSec * 1000L)
        }
        return getString(stringRes, expireText)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_REWARD_DAYS = "rewardDays"
        private const val ARG_FILM_EXPIRE = "filmExpire"
        private const val ARG_TY_EXPIRE = "tyExpire"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            rewardDays: Int,
            filmExpire: Long,
            tyExpire: Long
        ) {
            InviteRewardSuccessDialog().apply {
                // Values go into the arguments Bundle rather than fields, so the fragment
                // framework restores them when the dialog is recreated.
                arguments = Bundle().apply {
                    putInt(ARG_REWARD_DAYS, rewardDays)
                    putLong(ARG_FILM_EXPIRE, filmExpire)
                    putLong(ARG_TY_EXPIRE, tyExpire)
                }
            }.also {
                it.showSelf(fragmentManager, "InviteRewardSuccessDialog")
            }
        }
    }
}
