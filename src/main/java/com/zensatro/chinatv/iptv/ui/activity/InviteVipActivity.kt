/*
 * Shows the signed-in user's invite reward status and starts invite sharing. initData sets the
 * status bar and click handlers, and initViews starts the load unless the channel is blocked.
 * loadInviteData fetches invited users by the stored email and fills inviteNo, canShareInvite and
 * invitedUsers. updateProgress, updateRewardDays and updateViewDetailText then render the screen
 * from that shared state. shareInvite and the detail dialog read the same fields, so until a load
 * succeeds sharing is refused and the dialog gets an empty list.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.content.Intent
import android.util.TypedValue
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.misadex.StatusBarUtils
import com.misadex.ChannelUtils
import com.misadex.AppSettings
import com.misadex.DataSourceRouter
import com.misadex.JsonResultCallback
import com.misadex.SystemBarUtils
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.jf.JfManager
import com.zensatro.chinatv.iptv.model.bean.InviteUserBean
import com.zensatro.chinatv.iptv.model.bean.InviteUsersData
import com.zensatro.chinatv.iptv.share.H5ActiveShareActivity
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

/**
 * Invite reward page: shows invite progress, earned member days and lets the user share an invite.
 */
class InviteVipActivity : BaseNewActivity() {

    /**
     * A value of 0 or less is shown as "--" and makes shareInvite refuse to share.
     */
    private var inviteNo: Int = 0
    /**
     * Stays false until a load succeeds, so the share button only shows a toast before then.
     */
    private var canShareInvite = false
    /**
     * Replaced on each successful load. Its size drives the progress bar and the detail button
     * text, and this same list is passed to the dialog.
     */
    private val invitedUsers = arrayListOf<InviteUserBean>()

    private val backView: ImageView by lazy { findViewById(R.id.back) }
    private val tvInviteNo: TextView by lazy { findViewById(R.id.tv_invite_no) }
    private val pbInviteProgress: ProgressBar by lazy { findViewById(R.id.pb_invite_progress) }
    private val tvInviteProgressStatus: TextView by lazy { findViewById(R.id.tv_invite_progress_status) }
    private val tvInviteProgressTips: TextView by lazy { findViewById(R.id.tv_invite_progress_tips) }
    private val tvRegisterRewardDays: TextView by lazy { findViewById(R.id.tv_register_reward_days) }
    private val tvPurchaseRewardDays: TextView by lazy { findViewById(R.id.tv_purchase_reward_days) }
    private val ivMobileQr: ImageView by lazy { findViewById(R.id.iv_mobile_qr) }
    private val btnShareInvite: TextView by lazy { findViewById(R.id.btn_share_invite) }
    private val btnViewInviteDetail: TextView by lazy { findViewById(R.id.btn_view_invite_detail) }

    override fun getLayoutId(): Int = R.layout.activity_invite_vip

    override fun initViews() {
        // In the blocked case nothing is loaded, and initData finishes the activity.
        if (ChannelUtils.isBlocked()) return
        loadInviteData()
    }

    override fun initData() {
        if (ChannelUtils.isBlocked()) {
            finish()
            return
        }
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414)
        SystemBarUtils.setLightStatusBar(this, false)
        backView.setOnClickListener { finish() }
        ivMobileQr.setImageResource(R.drawable.ic_invite_mobile_qr)
        btnShareInvite.setOnClickListener { shareInvite() }
        btnViewInviteDetail.setOnClickListener { showInviteUsersDialog() }
    }

    private fun loadInviteData() {
        val account: String = AppSettings.getInstance().email
        // With no stored email, no request is made and no loading indicator is shown.
        if (account.isEmpty()) {
            CommonToast.showToast(getString(R.string.invite_vip_load_failed))
            return
        }

        showLoading()
        DataSourceRouter.getInstance().fetchInviteUsers(account, object : JsonResultCallback<InviteUsersData> {
            override fun onSuccess(data: InviteUsersData?) {
                dismissLoading()
                if (data == null) {
                    CommonToast.showToast(getString(R.string.invite_vip_load_failed))
                    return
                }
                inviteNo = data.inviteNO
                canShareInvite = data.isCanShareInvite
                // Stored in AppSettings as well as kept in this field.
                AppSettings.getInstance().saveInviteNo(inviteNo)
                tvInviteNo.text = if (inviteNo > 0) inviteNo.toString() else "--"
                // Clearing before addAll keeps a repeated load from doubling the list.
                invitedUsers.clear()
                invitedUsers.addAll(data.users)
                // These three calls come after the list is replaced because each of them reads it.
                updateProgress()
                updateRewardDays()
                updateViewDetailText()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                dismissLoading()
                CommonToast.showToast(errMsg ?: getString(R.string.invite_vip_load_failed))
            }
        })
    }

    private fun updateProgress() {
        val totalInvite = invitedUsers.size
        // Counts invites within the current cycle of INVITE_CYCLE. For example, 4 users gives 1.
        val progressInCycle = totalInvite % INVITE_CYCLE
        val progress = when {
            // An exact multiple shows a full bar rather than an empty one. For example, 6 users
            // gives 3 of 3, while 0 users gives 0 of 3.
            progressInCycle == 0 && totalInvite > 0 -> INVITE_CYCLE
            else -> progressInCycle
        }

        pbInviteProgress.max = INVITE_CYCLE
        pbInviteProgress.progress = progress
        tvInviteProgressStatus.text = getString(R.string.invite_vip_progress_status, progress, INVITE_CYCLE)
        tvInviteProgressTips.text = when {
            totalInvite == 0 -> getString(R.string.invite_vip_progress_tips_start, INVITE_CYCLE, INVITE_CYCLE_DAYS)
            // Reached only when the total is a nonzero multiple of the cycle. For example, with 5
            // users the else branch asks for 3 - 2 = 1 more.
            progressInCycle == 0 -> getString(R.string.invite_vip_progress_tips_cycle_done, INVITE_CYCLE_DAYS, INVITE_CYCLE)
            else -> getString(
                R.string.invite_vip_progress_tips_need_more,
                INVITE_CYCLE - progressInCycle,
                INVITE_CYCLE_DAYS
            )
        }
    }

    private fun updateRewardDays() {
        // Registration rewards and purchase rewards are summed separately across all invited
        // users.
        val registerDays = invitedUsers.sumOf { it.registerRewardDays }
        val purchaseDays = invitedUsers.sumOf { it.rewardDays }
        showRewardDays(tvRegisterRewardDays, registerDays)
        showRewardDays(tvPurchaseRewardDays, purchaseDays)
    }

    private fun showRewardDays(textView: TextView, days: Int) {
        textView.text = getString(R.string.invite_vip_earned_member_days_value, days)
        // Nonzero totals use a larger blue text. Zero uses a smaller grey text, so both views are
        // restyled on every load.
        if (days > 0) {
            textView.setTextColor(0xFF8EBEFF.toInt())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_B3B3B3))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
    }

    private fun updateViewDetailText() {
        // The count form is used only when at least one user is present.
        btnViewInviteDetail.text = if (invitedUsers.isEmpty()) {
            getString(R.string.invite_vip_view_detail)
        } else {
            getString(R.string.invite_vip_view_detail_with_count, invitedUsers.size)
        }
    }

    private fun showInviteUsersDialog() {
        InviteUsersListDialog.show(supportFragmentManager, invitedUsers)
    }

    private fun shareInvite() {
        // The share permission is checked before the invite number. The loading indicator and URL
        // request only follow when both checks pass.
        if (!canShareInvite) {
            CommonToast.showToast(getString(R.string.invite_vip_share_not_allowed))
            return
        }
        if (inviteNo <= 0) {
            CommonToast.showToast(getString(R.string.invite_vip_share_invalid))
            return
        }

        showLoading()
        JfManager.getH5InviteShareUrl { shareUrl ->
            dismissLoading()
            if (shareUrl.isNullOrEmpty()) {
                CommonToast.showToast(getString(R.string.invite_vip_share_link_invalid))
                return@getH5InviteShareUrl
            }
            startActivity(
                Intent(this, H5ActiveShareActivity::class.java).apply {
                    // Passes the fetched URL together with a claimShareReward flag set to true.
                    putExtra("link", shareUrl)
                    putExtra("claimShareReward", true)
                }
            )
        }
    }

    companion object {
        /**
         * Three invites make one cycle. These values fill the progress status and the tip strings.
         */
        private const val INVITE_CYCLE = 3
        private const val INVITE_CYCLE_DAYS = 7
    }
}
