/*
 * Shows the VIP purchase screen, where film, sport and super plans are picked and paid for. Once
 * views and listeners exist, pay types and the three goods lists load from caches or coroutines,
 * and the initial tab is selected only after every shown list is ready. Pressing the open button
 * checks the plan and the login, then either opens LemonPayUrlActivity or creates an order and
 * opens a WeChat or H5 payment page. On each later resume the user info is fetched again, and an
 * expire time past the snapshot taken on open counts as a successful payment, after which the
 * screen finishes.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.metaldatabank.iccrelog.dnt.R
import com.misadex.AppSettings
import com.misadex.DataSourceRouter
import com.misadex.FilmGoodsCache
import com.misadex.JsonResultCallback
import com.misadex.LoginNavigator
import com.misadex.SportGoodsCache
import com.misadex.SystemBarUtils
import com.misadex.ChannelUtils
import com.misadex.TyVipState
import com.misadex.VipManager
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.UserInfo
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData
import com.zensatro.chinatv.iptv.ui.activity.H5PayActivity
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so that a subclass can override vipTab and choose which tab opens by default.
 */
open class UnifiedVipActivity : BaseNewActivity() {

    /**
     * Default tab chosen by the screen variant; tryApplySelectedTab maps it one-to-one onto
     * VipTabPlanView.TabType when the intent names no tab.
     */
    enum class VipTab { FILM, SPORT, SUPER }

    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    internal val vipTabPlanView: VipTabPlanView by lazy { findViewById(R.id.vip_tab_plan_view) }
    private val payTypeRv: RecyclerView by lazy { findViewById(R.id.pay_type_rv) }
    private val btnOpen: TextView by lazy { findViewById(R.id.btn_open) }

    private val tvBottomSelection: TextView by lazy { findViewById(R.id.tv_bottom_selection) }
    private val tvBottomPrice: TextView by lazy { findViewById(R.id.tv_bottom_price) }
    private val tvBottomUnitPrice: TextView by lazy { findViewById(R.id.tv_bottom_unit_price) }
    internal val tvPayTypeTitle: TextView by lazy { findViewById(R.id.tv_pay_type_title) }

    /**
     * Falls back to an empty string when the extra or the intent is absent; it is read only by
     * logReport, as is fromResourceId.
     */
    private val fromResourceName: String by lazy {
        intent?.getStringExtra("resource_name") ?: ""
    }

    private val fromResourceId: String by lazy {
        intent?.getStringExtra("resource_id") ?: ""
    }

    /**
     * Its selected pay type number decides the pay_way URL parameter, the WeChat route for 1,
     * payTypeWide for values above 3, and the label in logReport.
     */
    internal val payTypeAdapter = VipPayTypeAdapter()

    private var orderId: String? = ""
    private var debugMessage: String = ""

    private var selectedPlan: VipTabPlanView.Selection? = null
    private var selectedGoods: VipGoodsData? = null

    /**
     * Set when pay is pressed while logged out, so that the first user-info result after returning
     * from login clears it and skips the payment check.
     */
    private var loginPending = false

    // The first onResume follows onCreate, so the VIP status refresh is skipped once.
    private var skipNextResume = true
    /**
     * -1 means no snapshot was taken; refreshVipStatus treats a fetched expire time greater than
     * the snapshot as a payment, for example 1000 then 5000.
     */
    private var filmExpireSnapshot: Long = -1L
    private var sportExpireSnapshot: Long = -1L

    private var renewalBonusEnabled = false

    private var sportTabVisible: Boolean = true

    /**
     * tryApplySelectedTab waits for all of these flags; sportGoodsReady is forced true when the
     * sport tab is hidden.
     */
    internal var filmGoodsReady = false
    internal var sportGoodsReady = false
    internal var superGoodsReady = false
    private var tabApplied = false

    /**
     * Both flags only set the order and pay status strings in logReport.
     */
    private var orderSucceeded = false
    private var paymentSucceeded = false

    /**
     * True for pay types 4, 5 and 6, or any value above 3; it is set just before createOrder.
     */
    internal var payTypeWide = false

    /**
     * When true, pay clicks go to LemonPayUrlActivity and no order is created here.
     */
    internal var lemonPayEnabled = false

    /**
     * Used only when the intent gives no valid vip_tab; a SPORT default while the sport tab is
     * hidden makes initViews finish the activity.
     */
    protected open val vipTab: VipTab
        get() = VipTab.FILM

    override fun getLayoutId(): Int = R.layout.activity_unified_vip

    // The views and their listeners come first: cached goods select a plan inside initData.
    override fun shouldDeferInit(): Boolean {
        initViews()
        // initViews may already have called finish(), in which case no goods or pay types are
        // loaded.
        if (!isFinishing) initData()
        return true
    }

    override fun initViews() {
        SystemBarUtils.makeStatusBarTranslucent(this)
        SystemBarUtils.setLightStatusBar(this, false)

        sportTabVisible = !ChannelUtils.isTyVipHidden()
        // Leaves before any listener is set, so none of the views below are wired for this closing
        // screen.
        if (!sportTabVisible && vipTab == VipTab.SPORT) {
            CommonToast.showToast(getString(R.string.sports_content_unavailable_ms11k))
            finish()
            return
        }

        ivBack.setOnClickListener { finish() }

        payTypeRv.adapter = payTypeAdapter

        vipTabPlanView.setSportTabVisible(sportTabVisible)
        // Uses the value stored in VipManager first; checkRenewalBonus in initData later replaces
        // it with the server value.
        applyRenewalBonus(shouldShowRenewalBonus())
        // This listener is the only place selectedPlan changes, and each change redraws the bottom
        // bar.
        vipTabPlanView.setOnSelectionChangedListener { selection ->
            selectedPlan = selection
            refreshBottomBarContent()
        }

        btnOpen.setOnClickListener { onPayClicked() }

        // Taken before any payment, so refreshVipStatus can compare against the expire times seen
        // on open.
        filmExpireSnapshot = VipManager.getExpireTime()
        sportExpireSnapshot = TyVipState.getExpireTime()

        refreshBottomBarContent()
    }

    override fun initData() {
        checkRenewalBonus()
        loadPayTypes()

        // A non-empty cache marks its flag ready at once and tries to apply the tab; an empty
        // cache starts a lifecycleScope coroutine instead.
        loadFilmGoods()
        loadSuperGoods()
        if (sportTabVisible) {
            loadSportGoods()
        } else {
            // Marks the hidden sport list ready so tryApplySelectedTab waits only for film and
            // super.
            sportGoodsReady = true
        }
    }

    private fun loadPayTypes() {
        lifecycleScope.launch { fetchPayTypes() }
    }

    private fun loadFilmGoods() {
        val cached = FilmGoodsCache.cachedGoods()
        if (cached.isNotEmpty()) {
            filmGoodsReady = true
            vipTabPlanView.setFilmGoods(cached)
            tryApplySelectedTab()
            return
        }
        lifecycleScope.launch { fetchFilmGoods() }
    }

    private fun loadSportGoods() {
        val cached = SportGoodsCache.cachedGoods()
        if (cached.isNotEmpty()) {
            sportGoodsReady = true
            vipTabPlanView.setSportGoods(cached)
            tryApplySelectedTab()
            return
        }
        lifecycleScope.launch { loadSportGoodsRequest() }
    }

    private fun loadSuperGoods() {
        val cached = FilmGoodsCache.cachedSuperGoods()
        if (cached.isNotEmpty()) {
            superGoodsReady = true
            vipTabPlanView.setSuperGoods(cached)
            tryApplySelectedTab()
            return
        }
        lifecycleScope.launch { loadSuperGoodsRequest() }
    }

    /**
     * Checks run in order: a plan must be chosen, the user must be logged in, and the plan must
     * carry goods.
     */
    private fun onPayClicked() {
        val plan = selectedPlan ?: run {
            CommonToast.showToast(getString(R.string.vip_select_package_hint))
            return
        }

        val isLoggedIn = AppSettings.getInstance().isLoggedIn()
        if (!isLoggedIn) {
            loginPending = true
            // FILM, and anything else, is reported to the login screen as "VIP".
            val fromTitle = when (plan.tabType) {
                VipTabPlanView.TabType.SPORT -> "体育会员"
                VipTabPlanView.TabType.SUPER -> "超级会员"
                else -> "VIP"
            }
            LoginNavigator.toLogin(fromTitle = fromTitle, btnName = "开通按钮", activity = this)
            return
        }

        // Kept in a field so logReport can use the goods description as package_type.
        selectedGoods = plan.goods
        val goods = selectedGoods ?: run {
            CommonToast.showToast("订单异常")
            return
        }

        if (lemonPayEnabled) {
            LemonPayUrlActivity.start(
                this,
                goods,
                isSportVip = plan.tabType == VipTabPlanView.TabType.SPORT,
            )
            return
        }

        payTypeWide = payTypeAdapter.getSelectedPayType() > 3
        createOrder(goods.pCode)
    }

    /**
     * With no plan, the bar shows the hint, an empty price, no unit price and a button dimmed to
     * 0.55 alpha; with a plan, the button returns to full alpha.
     */
    private fun refreshBottomBarContent() {
        val plan = selectedPlan
        if (plan == null) {
            tvBottomSelection.text = getString(R.string.vip_select_package_hint)
            tvBottomPrice.text = ""
            tvBottomUnitPrice.visibility = View.GONE
            btnOpen.text = getString(R.string.vip_open_now)
            btnOpen.alpha = 0.55f
            return
        }

        val tabTitle = when (plan.tabType) {
            VipTabPlanView.TabType.FILM -> getString(R.string.vip_tab_film)
            VipTabPlanView.TabType.SPORT -> getString(R.string.vip_tab_sport)
            VipTabPlanView.TabType.SUPER -> getString(R.string.vip_super_member)
        }

        tvBottomSelection.text = getString(
            R.string.vip_bottom_selection_format,
            tabTitle,
            plan.periodLabel,
        )
        tvBottomPrice.text = plan.priceLabel

        if (plan.unitPriceLabel.isNotEmpty()) {
            tvBottomUnitPrice.text = plan.unitPriceLabel
            tvBottomUnitPrice.visibility = View.VISIBLE
        } else {
            tvBottomUnitPrice.visibility = View.GONE
        }

        btnOpen.alpha = 1f

        // When the renewal bonus is on, the promo text is used for every tab type; otherwise FILM
        // depends on exchange mode and the other tabs have fixed labels.
        btnOpen.text = when {
            renewalBonusEnabled && when (plan.tabType) {
                VipTabPlanView.TabType.FILM,
                VipTabPlanView.TabType.SPORT,
                VipTabPlanView.TabType.SUPER -> true
            } -> getString(R.string.vip_renew_confirm_promo)

            else -> when (plan.tabType) {
                VipTabPlanView.TabType.FILM -> {
                    if (ChannelUtils.isExchangeMode()) {
                        getString(R.string.vip_redeem_button)
                    } else {
                        getString(R.string.vip_open_now)
                    }
                }
                VipTabPlanView.TabType.SPORT -> getString(R.string.vip_open_sport_button)
                VipTabPlanView.TabType.SUPER -> getString(R.string.vip_open_super_button)
            }
        }
    }

    /**
     * Exchange mode or a logged-out user turns the bonus off without a request; a failed fetch
     * leaves the current value in place.
     */
    private fun checkRenewalBonus() {
        if (ChannelUtils.isExchangeMode() || !AppSettings.getInstance().isLoggedIn()) {
            applyRenewalBonus(false)
            return
        }

        DataSourceRouter.getInstance().fetchUserInfo(
            object : JsonResultCallback<UserInfo> {
                override fun onSuccess(data: UserInfo?) {
                    applyRenewalBonus(data?.isRenewalBonusEnabled ?: false)
                }

                override fun onFail(errCode: Int, errMsg: String) {
                    /* no-op */
                }
            }
        )
    }

    /**
     * Synchronous, so it reads only the last value stored in VipManager.
     */
    private fun shouldShowRenewalBonus(): Boolean {
        if (ChannelUtils.isExchangeMode() || !AppSettings.getInstance().isLoggedIn()) {
            return false
        }
        return VipManager.renewalBonusEnabled
    }

    /**
     * The value passes through ChannelUtils.effectiveRenewal first and is then written to the
     * field and to VipManager, so shouldShowRenewalBonus on the next open sees it, and the bottom
     * bar is redrawn.
     */
    private fun applyRenewalBonus(enabled: Boolean) {
        val normalized = ChannelUtils.effectiveRenewal(enabled)
        renewalBonusEnabled = normalized
        VipManager.renewalBonusEnabled = normalized
        vipTabPlanView.setRenewalBonusEnabled(normalized)
        refreshBottomBarContent()
    }

    private fun createOrder(code: String?) {
        val pCode = code
        // A null or empty code returns without a toast or a loading dialog.
        if (pCode.isNullOrEmpty()) return

        showLoading("创建订单中")
        // Any exception in the coroutine, including one from requestOrder on the IO dispatcher,
        // dismisses the loading dialog and shows the failure toast.
        val handler = CoroutineExceptionHandler { _, _ ->
            onCreateOrderFailed()
        }

        lifecycleScope.launch(handler) {
            // Keeps the loading dialog up for at least one second before the request starts.
            delay(1000)
            val response = withContext(Dispatchers.IO) {
                requestOrder(pCode)
            }

            if (response.isSuccess) {
                val orderInfo = response.data
                // A successful response with no data is treated as a failure and clears orderId.
                if (orderInfo == null) {
                    debugMessage = "orderInfo is null time=${System.currentTimeMillis()}"
                    orderSucceeded = false
                    orderId = ""
                    onCreateOrderFailed()
                    return@launch
                }

                orderSucceeded = true
                orderId = orderInfo.orderId
                dismissLoading()
                go2PayH5(orderInfo.url, orderInfo.orderId)
            } else {
                onCreateOrderFailed()
            }
        }
    }

    private fun go2PayH5(url: String?, orderId: String?) {
        if (url.isNullOrEmpty()) {
            CommonToast.showToast("订单链接为空")
            return
        }
        if (orderId.isNullOrEmpty()) {
            CommonToast.showToast("orderId为空")
            return
        }

        // The parameters are joined with & when the URL already has a query, so "/pay" becomes
        // "/pay?pay_way=2&token=…" and "/pay?a=1" becomes "/pay?a=1&pay_way=2&token=…".
        val params = "pay_way=${payTypeAdapter.getSelectedPayType()}&token=${AppSettings.getInstance().token}"
        val finalUrl = if (url.contains("?")) {
            "$url&$params"
        } else {
            "$url?$params"
        }

        // Pay type 1 opens WechatPayActivity with only the URL; every other type opens
        // H5PayActivity with the URL and the order id.
        if (payTypeAdapter.getSelectedPayType() == 1) {
            startActivity(Intent(this, WechatPayActivity::class.java).apply {
                putExtra("url", finalUrl)
            })
        } else {
            H5PayActivity.start(this, finalUrl, orderId)
        }
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        refreshVipStatus()
    }

    // Reloads the user's VIP status; a later expire time than the one seen on open means the payment went through.
    private fun refreshVipStatus() {
        // Logged-out users get no refresh, so no payment success can be detected for them.
        if (!AppSettings.getInstance().isLoggedIn()) return

        DataSourceRouter.getInstance().fetchUserInfo(
            object : JsonResultCallback<UserInfo> {
                override fun onSuccess(data: UserInfo?) {
                    if (data == null) return
                    if (loginPending) {
                        loginPending = false
                        return
                    }

                    val expireTime = data.expireTime
                    val tyExpireTime = data.tyExpireTime
                    val currentTime = data.currTime

                    // VIP flags compare against the server's currTime rather than the device
                    // clock; the sport state is kept in TyVipState.
                    VipManager.setExpireTime(expireTime)
                    VipManager.setCurrTime(currentTime)
                    VipManager.setVip(expireTime > currentTime)

                    TyVipState.setExpireTime(tyExpireTime)
                    TyVipState.setCurrTime(currentTime)
                    TyVipState.setVip(tyExpireTime > currentTime)

                    applyRenewalBonus(data.isRenewalBonusEnabled)

                    // SPORT compares against the sport snapshot, while FILM and SUPER share the
                    // film snapshot and VipManager; with no plan selected, nothing is checked.
                    when (selectedPlan?.tabType) {
                        VipTabPlanView.TabType.SPORT -> {
                            if (sportExpireSnapshot != -1L && sportExpireSnapshot < TyVipState.getExpireTime()) {
                                paymentSucceeded = true
                                CommonToast.showToast("支付成功")
                                delayFinish()
                            }
                        }
                        VipTabPlanView.TabType.FILM,
                        VipTabPlanView.TabType.SUPER -> {
                            if (filmExpireSnapshot != -1L && filmExpireSnapshot < VipManager.getExpireTime()) {
                                paymentSucceeded = true
                                CommonToast.showToast("支付成功")
                                delayFinish()
                            }
                        }
                        null -> Unit
                    }
                }

                override fun onFail(errCode: Int, errMsg: String) {
                    /* no-op */
                }
            }
        )
    }

    /**
     * Runs on lifecycleScope, so the 1500 ms wait ends without finishing if the activity is
     * destroyed first.
     */
    private fun delayFinish() {
        lifecycleScope.launch {
            delay(1500)
            finish()
        }
    }

    /**
     * Also called by createOrder's exception handler, so it must stay usable from a coroutine
     * failure path.
     */
    internal fun onCreateOrderFailed() {
        dismissLoading()
        CommonToast.showToast("创建订单失败，请重试")
    }

    override fun onDestroy() {
        super.onDestroy()
        logReport()
        // Runs after logReport, so the report still sees the final order and payment flags.
        VipManager.clearVipInfo()
    }

    // Selects the initial tab once all goods lists that are shown have been loaded.
    internal fun tryApplySelectedTab() {
        // For example, with the sport tab hidden, only film and super need to be ready; once it
        // runs, tabApplied blocks any repeat.
        if (tabApplied ||
            !filmGoodsReady ||
            !superGoodsReady ||
            (sportTabVisible && !sportGoodsReady)
        ) {
            return
        }
        tabApplied = true

        // An intent tab wins over vipTab, and the first plan, index 0, of the target tab is always
        // selected.
        val targetTab = resolveTabFromIntent() ?: run {
            when (vipTab) {
                VipTab.FILM -> VipTabPlanView.TabType.FILM
                VipTab.SPORT -> VipTabPlanView.TabType.SPORT
                VipTab.SUPER -> VipTabPlanView.TabType.SUPER
            }
        }

        when (targetTab) {
            VipTabPlanView.TabType.FILM -> vipTabPlanView.selectPlan(VipTabPlanView.TabType.FILM, 0)
            VipTabPlanView.TabType.SPORT -> vipTabPlanView.selectPlan(VipTabPlanView.TabType.SPORT, 0)
            VipTabPlanView.TabType.SUPER -> vipTabPlanView.selectPlan(VipTabPlanView.TabType.SUPER, 0)
        }
    }

    private fun resolveTabFromIntent(): VipTabPlanView.TabType? {
        // A missing extra reads as -1, and a null intent gives null; both map to null, as does any
        // value other than 0, 1 or 2.
        val tab = intent?.getIntExtra("vip_tab", -1)
        return when (tab) {
            1 -> VipTabPlanView.TabType.SPORT
            0 -> VipTabPlanView.TabType.FILM
            2 -> VipTabPlanView.TabType.SUPER
            else -> null
        }
    }

    private fun logReport(errorMsg: String? = "") {
        // Any number not listed, 3 included, is labelled PayPal.
        val payType = when (payTypeAdapter.getSelectedPayType()) {
            1 -> "微信"
            2 -> "支付宝"
            4 -> "boost"
            5 -> "touchNGo"
            6 -> "grabPay"
            else -> "PayPal"
        }

        val orderStatus = if (orderSucceeded) "成功" else "失败"
        val payStatus = if (paymentSucceeded) "成功" else "失败"

        val params = HashMap<String, String>()
        // The fallback label is used when the pay flow never reached goods selection.
        params["package_type"] = selectedGoods?.pDesc ?: "未选择套餐下单"
        params["payment_type"] = payType
        params["order_status"] = orderStatus
        params["pay_status"] = payStatus
        params["sources_id"] = fromResourceId
        params["sources_name"] = fromResourceName
        params["order_id"] = orderId ?: ""
        params["error_msg"] = errorMsg ?: ""
        // Defaults to "film" when no plan was selected, as well as for FILM.
        val vipType = when (selectedPlan?.tabType) {
            VipTabPlanView.TabType.SPORT -> "sport"
            VipTabPlanView.TabType.SUPER -> "super"
            else -> "film"
        }
        params["vip_type"] = vipType
        params["user_type"] = VipManager.userType().toString()
    }
}
