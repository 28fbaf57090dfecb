/*
 * Shows the user's invite code with a copy button. refreshView stores the code and sets
 * visibility: gone when ChannelUtils.isInviteHidden() is true, otherwise visible only for a
 * logged-in user with a positive code. Tapping the copy view puts the code from the last
 * refreshView call on the clipboard and shows a toast, so nothing is copied before refreshView
 * runs.
 */
package com.zensatro.chinatv.iptv.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.misadex.ChannelUtils
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

class MeInviteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val tvInviteNo by lazy { findViewById<TextView>(R.id.tv_invite_no) }
    private val tvInviteCopy by lazy { findViewById<TextView>(R.id.tv_invite_copy) }
    /**
     * Stays zero until refreshView stores a code, and copyInviteCode treats any value at or below
     * zero as nothing to copy.
     */
    private var inviteNO = 0

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_me_invite_view, this, true)
        setBackgroundResource(android.R.color.transparent)
        tvInviteCopy.setOnClickListener {
            copyInviteCode()
        }
    }

    @JvmOverloads
    fun refreshView(isLogin: Boolean, inviteNO: Int, showBenefit: Boolean = false){
        // Returns before storing, so inviteNO keeps its previous value.
        if (ChannelUtils.isInviteHidden()) {
            visibility = View.GONE
            return
        }
        this.inviteNO = inviteNO
        visibility = if(isLogin && inviteNO > 0) View.VISIBLE else View.GONE
        if (inviteNO > 0) {
            tvInviteNo.text = "$inviteNO"
        }
    }

    private fun copyInviteCode(){
        if (inviteNO <= 0) {
            return
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("inviteNO", inviteNO.toString())
        clipboard.setPrimaryClip(clip)
        CommonToast.showToast(context.getString(R.string.me_invite_copy_success))
    }

}
