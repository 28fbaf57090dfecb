/*
 * Lets a logged-in user earn ad-free time by sharing invites or watching rewarded ads, and shows
 * the remaining ad-free days. initViews binds the views, restores watch progress from
 * SharedPreferences and draws the initial state. lazyLoad, onHiddenChanged and onResume pull user
 * info and pending-invite counts through DataSourceRouter. A completed rewarded ad is reported to
 * the server, and only on success does watch progress advance, get saved, and user info get
 * re-fetched so VipManager's times and the day count update. Share progress is never stored
 * locally and is recomputed from the server's invite count each time.
 */
package com.zensatro.chinatv.iptv.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.misadex.AppSettings
import com.misadex.BazyAdManager
import com.misadex.DataSourceRouter
import com.misadex.VipManager
import com.misadex.JsonResultCallback
import com.misadex.SystemBarUtils
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.LazyFragment
import com.zensatro.chinatv.iptv.model.bean.PendingInviteData
import com.zensatro.chinatv.iptv.model.bean.UserInfo
import com.zensatro.chinatv.iptv.share.H5ActiveShareActivity
import com.zensatro.chinatv.iptv.widget.loading.XLoadingDialog
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import java.util.UUID

class AdFreeFragment : LazyFragment() {

    private lateinit var daysText: TextView
    private lateinit var statusText: TextView
    private lateinit var shareProgressText: TextView
    private lateinit var watchProgressText: TextView
    private lateinit var shareProgressBar: ProgressBar
    private lateinit var watchProgressBar: ProgressBar
    /**
     * shareProgress stays in 0..2 (invite count mod 3), and watchProgress cycles through 0..4 in
     * rounds of five.
     */
    private var shareProgress = 0
    private var watchProgress = 0
    /**
     * Set when the share screen is launched, so the next onResume re-fetches invite progress once.
     */
    private var pendingShareReward = false
    /**
     * Blocks repeat taps while an ad is loading or playing; it is cleared on reward, on failure,
     * or when the view is destroyed.
     */
    private var watchingAd = false
    private var loadingDialog: XLoadingDialog? = null

    override fun getFragmentLayoutResId(): Int = R.layout.fragment_ad_free

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        getHostActivity()?.let { rootView.setPadding(0, SystemBarUtils.getStatusBarHeight(it), 0, 0) }
        daysText = rootView.findViewById(R.id.tv_ad_free_days)
        statusText = rootView.findViewById(R.id.tv_ad_free_status)
        shareProgressText = rootView.findViewById(R.id.tv_share_progress)
        watchProgressText = rootView.findViewById(R.id.tv_watch_progress)
        shareProgressBar = rootView.findViewById(R.id.pb_share)
        watchProgressBar = rootView.findViewById(R.id.pb_watch)

        rootView.findViewById<View>(R.id.btn_share).setOnClickListener { startShare() }
        rootView.findViewById<View>(R.id.btn_watch).setOnClickListener { startWatchAd() }

        // Progress is loaded before the first refresh so the bars start from the persisted value,
        // not zero.
        loadWatchProgress()
        refreshProgressViews()
        refreshAdFreeStatus()
    }

    override fun lazyLoad() {
        syncUserInfo()
        refreshInviteProgress()
    }

    override fun onResume() {
        super.onResume()
        if (pendingShareReward) {
            pendingShareReward = false
            refreshInviteProgress()
        }
        refreshAdFreeStatus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            syncUserInfo()
            refreshInviteProgress()
        }
    }

    override fun onDestroyView() {
        watchingAd = false
        dismissLoadingDialog()
        // The flag and dialog are reset, and the reward ad is handed to
        // BazyAdManager.destroyReward, so a recreated view starts clean.
        BazyAdManager.getInstance().destroyReward()
        super.onDestroyView()
    }

    private fun syncUserInfo() {
        if (!AppSettings.getInstance().isLoggedIn()) {
            refreshAdFreeStatus()
            return
        }
        DataSourceRouter.getInstance().fetchUserInfo(object : JsonResultCallback<UserInfo> {
            override fun onSuccess(data: UserInfo?) {
                val ad = data ?: return
                // Drops the result if the fragment has lost its host activity meanwhile.
                if (getHostActivity() == null) return
                VipManager.setExpireTime(ad.expireTime)
                VipManager.setCurrTime(ad.currTime)
                refreshAdFreeStatus()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                refreshAdFreeStatus()
            }
        })
    }

    private fun refreshAdFreeStatus() {
        // Callbacks from lazyLoad or network replies can arrive before initViews, so nothing is
        // drawn until the views exist.
        if (!::daysText.isInitialized) return
        val expireTime = VipManager.getExpireTime()
        val currTime = VipManager.getCurrTime()
        // Times are treated as seconds and rounded up to whole days, e.g. expire - curr = 90000
        // gives (90000 + 86399) / 86400 = 2. An unknown currTime of 0, or an expiry in the past,
        // shows 0 days.
        val remainingDays = if (currTime > 0L && expireTime > currTime) {
            val oneDay = 24L * 60L * 60L
            ((expireTime - currTime + oneDay - 1L) / oneDay).coerceAtLeast(1L)
        } else {
            0L
        }
        daysText.text = remainingDays.toString()
        // Shows the active label when any day remains and the inactive label otherwise.
        statusText.text = if (remainingDays > 0L) "生效中" else "未生效"
    }

    private fun startShare() {
        val activity = getHostActivity() ?: return
        if (!AppSettings.getInstance().isLoggedIn()) {
            CommonToast.showToast("请先登录后再分享")
            return
        }
        // Set before launching, so returning from the share screen triggers the refresh in
        // onResume.
        pendingShareReward = true
        startActivity(Intent(activity, H5ActiveShareActivity::class.java).apply {
            putExtra("claimShareReward", true)
        })
    }

    private fun startWatchAd() {
        val activity = getHostActivity() ?: return
        if (!AppSettings.getInstance().isLoggedIn()) {
            CommonToast.showToast("请先登录后再观看")
            return
        }
        // Login is checked first so a logged-out tap still shows the toast even while an ad is in
        // progress.
        if (watchingAd) return
        watchingAd = true
        showLoadingDialog()
        val uid = AppSettings.getInstance().getId()
        // The user id is passed as text only when positive, otherwise null.
        BazyAdManager.getInstance().showReward(
            activity,
            if (uid > 0) uid.toString() else null,
            object : BazyAdManager.RewardCallback {
                override fun onShown() {
                    dismissLoadingDialog()
                }

                // Clears the busy flag before the network report, so another ad can be started
                // while the report is pending.
                override fun onRewarded(taskId: String) {
                    watchingAd = false
                    dismissLoadingDialog()
                    reportWatchReward(taskId)
                }

                override fun onClosed() = Unit

                override fun onFailed(message: String?) {
                    watchingAd = false
                    dismissLoadingDialog()
                    CommonToast.showToast(message ?: "广告播放失败")
                }
            }
        )
    }

    private fun showLoadingDialog() {
        val activity = getHostActivity() ?: return
        if (activity.isFinishing) return
        // Avoids stacking a second dialog over one already showing.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = XLoadingDialog.with(activity)
            .setOrientation(LinearLayout.VERTICAL)
            .setMessage("广告加载中...")
            .setCanceled(false)
        // If show throws, the reference is dropped so a later dismiss does nothing.
        try {
            loadingDialog?.show()
        } catch (_: Exception) {
            loadingDialog = null
        }
    }

    private fun dismissLoadingDialog() {
        try {
            loadingDialog?.let { dialog ->
                if (dialog.isShowing) dialog.dismiss()
            }
        } catch (_: Exception) {
        }
        // Always cleared, so the next showLoadingDialog builds a new dialog.
        loadingDialog = null
    }

    private fun reportWatchReward(rewardTaskId: String?) {
        // A null or blank task id is replaced with a random UUID, so the posted body is never
        // empty.
        val body = rewardTaskId?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
        DataSourceRouter.getInstance().postStringBody(body, object : JsonResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                // Progress advances only after the server accepts the report and while the
                // fragment is still attached.
                if (getHostActivity() == null) return
                advanceWatchProgress()
                syncUserInfo()
                CommonToast.showToast("观看完成，权益已更新")
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                CommonToast.showToast(errMsg ?: "上报失败，请稍后重试")
            }
        })
    }

    private fun refreshInviteProgress() {
        if (!AppSettings.getInstance().isLoggedIn()) {
            shareProgress = 0
            refreshProgressViews()
            return
        }
        DataSourceRouter.getInstance().fetchPendingInvites(object : JsonResultCallback<PendingInviteData> {
            override fun onSuccess(data: PendingInviteData?) {
                // Null or negative counts become 0. For example, 7 pending invites gives 7 % 3 =
                // 1, shown as "1 / 3".
                val pending = (data?.pendingInviteCount ?: 0).coerceAtLeast(0)
                shareProgress = pending % 3
                refreshProgressViews()
            }

            // On failure the previous share progress stays on screen.
            override fun onFail(errCode: Int, errMsg: String?) = Unit
        })
    }

    private fun advanceWatchProgress() {
        watchProgress += 1
        // For example, at 4 another reward makes 5, which resets to 0 with a round-complete toast,
        // so the saved value stays within 0..4.
        if (watchProgress >= 5) {
            watchProgress = 0
            CommonToast.showToast("本轮观看已完成")
        }
        saveWatchProgress()
        refreshProgressViews()
    }

    private fun refreshProgressViews() {
        // All views are assigned together in initViews, so checking one lateinit is enough.
        if (!::shareProgressBar.isInitialized) return
        shareProgressBar.progress = shareProgress
        watchProgressBar.progress = watchProgress
        shareProgressText.text = "本轮进度  $shareProgress / 3"
        watchProgressText.text = "本轮进度  $watchProgress / 5"
    }

    private fun loadWatchProgress() {
        val sp = context?.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE) ?: return
        // The stored value is clamped to 0..4 so an out-of-range entry cannot overflow the
        // five-step bar.
        watchProgress = sp.getInt(KEY_WATCH_PROGRESS, 0).coerceIn(0, 4)
    }

    private fun saveWatchProgress() {
        // apply() writes asynchronously. Without a context the save is skipped silently.
        context?.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE)
            ?.edit()
            ?.putInt(KEY_WATCH_PROGRESS, watchProgress)
            ?.apply()
    }

    companion object {
        private const val PREFS = "ad_free_earn"
        private const val KEY_WATCH_PROGRESS = "watch_progress"
    }
}
