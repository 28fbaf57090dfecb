/*
 * Shows the users invited by the current account in a bottom-anchored list that takes 72% of the
 * screen height. show copies the users into an ArrayList argument. onCreate copies it back into
 * invitedUsers and sets the size. onViewCreated chooses between the empty text and the list and
 * binds each row's account, registration date and reward badge. onStart then applies the
 * transparent background, bottom gravity and stored height to the dialog window.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.InviteUserBean
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment
import com.zensatro.chinatv.iptv.util.AdapterUtils
import com.misadex.AccountFormatUtils
import com.misadex.ViewUtils

/**
 * 分享用户邀请会员 - 邀请用户列表弹窗（从底部框出）
 */
class InviteUsersListDialog : BaseDialogFragment() {

    /**
     * Holds the users unpacked in onCreate. The adapter is built over this same list, so it is the
     * single data source for the rows.
     */
    private val invitedUsers = ArrayList<InviteUserBean>()
    private var adapter: RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.ExitFullScreenDialogTheme)
        super.onCreate(savedInstanceState)
        // A missing or non-ArrayList argument casts to null and leaves the list empty. Elements
        // that are not InviteUserBean are skipped rather than failing.
        val users = arguments?.getSerializable(ARG_INVITE_USERS) as? ArrayList<*>
        // Clearing first keeps a repeated onCreate from appending the users twice.
        invitedUsers.clear()
        users?.forEach { user ->
            if (user is InviteUserBean) {
                invitedUsers.add(user)
            }
        }
        val screenHeight = resources.displayMetrics.heightPixels
        mDialogWidth = ViewGroup.LayoutParams.MATCH_PARENT
        // For example, a 2000-pixel-high screen gives a dialog height of 1440 pixels, which
        // onStart later applies to the window.
        mDialogHeight = (screenHeight * 0.72f).toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_invite_users_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)

        val rvUsers = view.findViewById<RecyclerView>(R.id.rv_users)
        val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)
        val tvInviteUserCount = view.findViewById<TextView>(R.id.tv_invite_user_count)
        val btnClose = view.findViewById<ImageView>(R.id.btn_close)
        btnClose?.setOnClickListener { dismiss() }

        // With no users, only the empty text shows. The count line is set only when there is
        // something to count.
        if (invitedUsers.isEmpty()) {
            ViewUtils.show(tvEmpty)
            ViewUtils.hide(rvUsers)
            ViewUtils.hide(tvInviteUserCount)
        } else {
            ViewUtils.hide(tvEmpty)
            ViewUtils.show(rvUsers)
            ViewUtils.show(tvInviteUserCount)
            tvInviteUserCount.text = getString(R.string.invite_vip_user_count, invitedUsers.size)
        }

        // The adapter is attached even when the list is empty; the RecyclerView is simply hidden
        // in that case.
        rvUsers.layoutManager = LinearLayoutManager(requireContext())
        adapter = AdapterUtils.createSimpleAdapter(
            requireContext(),
            invitedUsers,
            R.layout.item_invite_user
        ) { _, holder, user ->
            val tvAccount = holder.findView(R.id.tv_account) as TextView
            val tvRegisterDate = holder.findView(R.id.tv_register_date) as TextView
            val tvFirstBuyReward = holder.findView(R.id.tv_first_buy_reward) as TextView
            tvAccount.text = AccountFormatUtils.format(user.displayAccount)
            // A null registration date is passed as an empty string, so the format never prints
            // the word null.
            tvRegisterDate.text = getString(
                R.string.invite_vip_register_date,
                user.registerDate ?: ""
            )
            bindRewardBadge(tvFirstBuyReward, user)
        }
        rvUsers.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Window settings go in onStart because the dialog window only exists once the dialog is
        // created. The transparent background leaves only the layout's own background visible.
        dialog?.window?.let { win ->
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            win.setGravity(Gravity.BOTTOM)
            win.attributes = win.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = mDialogHeight
                gravity = Gravity.BOTTOM
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun bindRewardBadge(tvReward: TextView, user: InviteUserBean) {
        val ctx = requireContext()
        // Branch order matters. Any positive rewardDays shows the reward badge, whatever the
        // purchase duration. Otherwise a non-positive firstBuyMemberDuration means "not a member
        // yet", and anything else means "purchased". For example, rewardDays 0 with duration 30
        // lands in the last branch.
        when {
            user.rewardDays > 0 -> {
                tvReward.text = getString(R.string.invite_vip_added_member_days, user.rewardDays)
                tvReward.setBackgroundResource(R.drawable.bg_invite_reward_badge)
                tvReward.setTextColor(ContextCompat.getColor(ctx, com.kwad.sdk.R.color.white))
                // Rows are recycled, so every branch sets text, background, color and bold
                // explicitly. Leaving one out would carry the previous row's style over.
                tvReward.paint.isFakeBoldText = true
            }
            user.firstBuyMemberDuration <= 0 -> {
                tvReward.text = getString(R.string.invite_vip_not_vip_yet)
                tvReward.setBackgroundResource(R.drawable.bg_invite_pending_badge)
                tvReward.setTextColor(ContextCompat.getColor(ctx, R.color.color_B3B3B3))
                tvReward.paint.isFakeBoldText = false
            }
            else -> {
                tvReward.text = getString(R.string.invite_vip_purchased_member)
                tvReward.setBackgroundResource(R.drawable.bg_invite_pending_badge)
                tvReward.setTextColor(ContextCompat.getColor(ctx, R.color.color_B3B3B3))
                tvReward.paint.isFakeBoldText = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_INVITE_USERS = "inviteUsers"

        fun show(fragmentManager: FragmentManager, users: List<InviteUserBean>) {
            InviteUsersListDialog().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because putSerializable needs a
                    // Serializable value, and onCreate casts the argument back to ArrayList.
                    putSerializable(ARG_INVITE_USERS, ArrayList(users))
                }
            }.also {
                it.showSelf(fragmentManager, "InviteUsersListDialog")
            }
        }
    }
}
