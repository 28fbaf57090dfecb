/*
 * Shows a points screen with the current balance, entries to the exchange and detail screens, and
 * a list of tasks whose buttons are routed by redirect type. initData asks JfViewModule to load
 * the tasks and pushes each emitted list into JfAdapter. The adapter reports button taps back
 * through the buttonClickListener installed in initViews. The balance is re-read on each onResume
 * through JfManager and kept in jfNum. Most actions first pass through requireLogin, which opens
 * the login flow and returns false when no user is logged in.
 */
package com.zensatro.chinatv.iptv.jf

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.misadex.SystemBarUtils
import com.misadex.AppSettings
import com.misadex.LoginNavigator
import com.misadex.ActivityConfig
import com.misadex.ResourceManager
import com.misadex.ifElse
import com.metaldatabank.iccrelog.dnt.R
import com.misadex.ChannelUtils
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail
import com.zensatro.chinatv.iptv.share.H5ActiveShareActivity
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity
import com.zensatro.chinatv.iptv.ui.activity.WebActivity
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

class JfActivity : BaseNewActivity() {
    /**
     * Holds the last balance delivered in onResume; it stays 0 until that callback runs and is
     * forwarded as "jfNum" to the exchange screen.
     */
    private var jfNum = 0
    private val viewModel: JfViewModule by viewModels()
    /**
     * A missing intent or a missing extra both give false; the value is forwarded as "from" to
     * both the exchange and detail screens.
     */
    private val fromDialog by lazy { intent?.getBooleanExtra("fromDialog", false) ?: false }
    private val backView: ImageView by lazy { findViewById(R.id.back) }
    private val jfText: TextView by lazy { findViewById(R.id.tv_jf) }
    private val jfDetailText: TextView by lazy { findViewById(R.id.tv_jf_detail) }
    private val jfExchangeText: TextView by lazy { findViewById(R.id.tv_jf_exchange) }
    private val taskList: RecyclerView by lazy { findViewById(R.id.rv_jfhd) }

    private val adapter = JfAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_jf
    }

    override fun initViews() {
        backView.setOnClickListener {
            finish()
        }
        SystemBarUtils.makeStatusBarTranslucent(this)
        SystemBarUtils.setLightStatusBar(this, false)

        // When promo is enabled the entry is hidden, and the click handler repeats the check so a
        // tap does nothing even if the view is shown.
        if (ChannelUtils.isPromoEnabled()){
            jfExchangeText.visibility = View.GONE
        }

        jfExchangeText.setOnClickListener {
            if (ChannelUtils.isPromoEnabled()) return@setOnClickListener
            if (!requireLogin("积分兑换")) return@setOnClickListener
            val intent = Intent(this, JfExchangeActivity::class.java)
            intent.putExtra("from", fromDialog)
            intent.putExtra("jfNum", jfNum)
            startActivity(intent)
        }

        jfDetailText.setOnClickListener {
            if (!requireLogin("积分明细")) return@setOnClickListener
            val intent = Intent(this, JfDetailActivity::class.java)
            intent.putExtra("from", fromDialog)
            startActivity(intent)
        }
        taskList.adapter = adapter
        adapter.buttonClickListener = listener@{
            val map = HashMap<String, String>()
            map["points_button"] = it.title.orEmpty()

            // A task with id 7 only shows a toast, before its redirect type is looked at.
            if (it.id == 7L){
                CommonToast.showToast("该功能已下线")
                return@listener
            }

            // Types outside 1 to 5 match no branch and the tap does nothing; every matched branch
            // first requires login.
            when (it.mobileRedirectType) {
                1 -> { // 完成登录
                    if (!requireLogin("积分兑换")) return@listener
                    CommonToast.showToast("您已登录")
                }

                2 -> {
                    if (!requireLogin("分享点播")) return@listener

                    // Types 2 and 3 both open HomeActivity and differ only in
                    // "intent_key_go_home": 0 for type 2 and 1 for type 3.
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.putExtra("intent_key_go_home", 0)
                    startActivity(intent)
                }

                3 -> {
                    if (!requireLogin("分享直播")) return@listener
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.putExtra("intent_key_go_home", 1)
                    startActivity(intent)
                }

                4 -> { // H5活动分享
                    if (!requireLogin("H5活动分享")) return@listener
                    // Type 4 reads tvRedirectUrl, while type 5 uses mobileRedirectUrl; a null or
                    // empty URL shows a toast and stops here.
                    val shareUrl = it.tvRedirectUrl
                    if (shareUrl.isNullOrEmpty()) {
                        CommonToast.showToast("分享链接无效")
                        return@listener
                    }
                    val intent = Intent(this@JfActivity, H5ActiveShareActivity::class.java)
                    intent.putExtra("link", shareUrl)
                    intent.putExtra("claimShareReward", true)
                    startActivity(intent)
                }

                5 -> { // 外部链接
                    if (!requireLogin("外部链接")) return@listener
                    WebActivity.start(this, it.mobileRedirectUrl, it.title)
                }

            }
        }
        val map = HashMap<String, String>()
        map["points_source"] =
            fromDialog.ifElse("积分兑换弹窗", "我的页面") ?: "我的页面"
        map["points_page_name"] = "获取积分"
    }

    override fun initData() {
        viewModel.getJfTask()
        // Each list emitted by taskListEvent replaces the adapter's whole data set.
        viewModel.taskListEvent.observe(this) {
            adapter.setNewData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the update is launched with launchWhenStarted, so jfNum and the
        // text change only while the activity is at least started.
        JfManager.getJfNum { num ->
            lifecycleScope.launchWhenStarted {
                jfNum = num
                jfText.text = num.toString()
            }
        }
    }

    /**
     * Returns true when logged in; otherwise it opens login with fromTitle "积分" and the caller's
     * label as btnName, and returns false so the caller stops.
     */
    private fun requireLogin(fromPot: String): Boolean {
        val login = AppSettings.instance.isLoggedIn()
        if (login) {
            return true
        }
        // 未登录弹窗
        LoginNavigator.toLogin(
            fromTitle = "积分",
            btnName = fromPot,
            activity = this,
        )
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        ResourceManager.release()
    }
}
