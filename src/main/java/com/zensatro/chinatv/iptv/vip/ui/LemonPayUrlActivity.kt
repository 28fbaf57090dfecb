/*
 * Creates a payment order for one VIP goods item passed in by intent, shows the returned payment
 * link as a QR code with a copy button, and polls the order until the server reports success.
 * initData reads and checks the extras and fills in the goods text. createLemonPayOrder reads
 * goodsData, so it relies on initData having set it first. A successful order starts the polling
 * coroutine kept in payResultJob. Both coroutines run in lifecycleScope. An order failure closes
 * the screen through CreateOrderExceptionHandler, while a polling failure is only logged.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.PayRecyclerParam
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData
import com.zensatro.chinatv.iptv.model.bean.VipQrCodeParam
import com.zensatro.chinatv.iptv.net.kt.getLemonPayApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import com.misadex.Md5Utils
import com.misadex.QrCodeUtils
import com.misadex.SystemBarUtils
import com.misadex.VipManager
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LemonPayUrlActivity : BaseNewActivity() {

    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val ivQrCode: ImageView by lazy { findViewById(R.id.iv_qr_code) }
    private val tvTips1: TextView by lazy { findViewById(R.id.tv_tips1) }
    private val tvTips2: TextView by lazy { findViewById(R.id.tv_tips2) }
    private val btnCopy: TextView by lazy { findViewById(R.id.btn_copy) }

    private val tvPackageName: TextView by lazy { findViewById(R.id.tv_package_name) }
    private val tvPackageDesc: TextView by lazy { findViewById(R.id.tv_package_desc) }
    private val tvPackagePrice: TextView by lazy { findViewById(R.id.tv_package_price) }
    private val tvPackageCount: TextView by lazy { findViewById(R.id.tv_package_count) }

    /**
     * Stays null until initData reads it from the intent.
     */
    private var goodsData: VipGoodsData? = null
    private var isSportVip = false
    /**
     * An empty string means there is no link yet, so the copy button does nothing until an order
     * stores a non-empty URL.
     */
    private var payUrl: String = ""
    private var orderId: String = ""
    /**
     * Holds the current polling coroutine so that a new round or onDestroy can cancel it.
     */
    private var payResultJob: Job? = null

    companion object {
        /**
         * The goods item is sent as a Serializable extra and read back under the same key in
         * initData, so the keys on both sides must match.
         */
        fun start(context: Context, goodsData: VipGoodsData, isSportVip: Boolean) {
            val intent = Intent(context, LemonPayUrlActivity::class.java)
            intent.putExtra("extra_goods_data", goodsData)
            intent.putExtra("extra_is_sport_vip", isSportVip)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_lemon_pay_url

    override fun initData() {
        SystemBarUtils.makeStatusBarTranslucent(this@LemonPayUrlActivity)
        SystemBarUtils.setLightStatusBar(this@LemonPayUrlActivity, false)

        // The safe cast gives null when the extra is missing or of another type; the check below
        // then shows a toast and finishes.
        goodsData = intent?.getSerializableExtra("extra_goods_data") as? VipGoodsData
        isSportVip = intent?.getBooleanExtra("extra_is_sport_vip", false) ?: false

        val goods = goodsData
        // The product code is required because it is signed and submitted as the order. Without it
        // the screen closes before any click listener is set.
        if (goods == null || goods.pCode.isNullOrEmpty()) {
            CommonToast.showToast("套餐信息异常")
            finish()
            return
        }

        ivBack.setOnClickListener {
            finish()
        }

        bindGoodsData(goods)

        btnCopy.setOnClickListener {
            if (payUrl.isNotEmpty()) {
                copyToClipboard(payUrl)
                CommonToast.showToast("已复制到剪贴板")
            }
        }
    }

    override fun initViews() {
        // If initData returned early, goodsData is null here, so createLemonPayOrder sees a null
        // code and finishes again.
        createLemonPayOrder(goodsData?.pCode)
    }

    private fun createLemonPayOrder(pCode: String?) {
        if (pCode.isNullOrEmpty()) {
            CommonToast.showToast("套餐代码为空")
            finish()
            return
        }
        showLoading("创建订单中")
        val handler = CreateOrderExceptionHandler(this)
        lifecycleScope.launch(handler) {
            delay(1000)
            // Hashing the code and calling the API run off the main thread. The result is handled
            // back on lifecycleScope's main dispatcher, where touching views is allowed.
            val orderResult = withContext(Dispatchers.Default) {
                val sign = Md5Utils.md5String(pCode)
                val data = VipQrCodeParam(pCode, sign, 1)
                getLemonPayApi().createOrder(data.toBody())
            }
            if (orderResult.isSuccess()) {
                val data = orderResult.data
                if (data != null) {
                    // A null orderId or url becomes an empty string. An empty url aborts the
                    // screen, but an empty orderId still shows the QR code; recyclerPayResult then
                    // returns without polling.
                    orderId = data.orderId ?: ""
                    payUrl = data.url ?: ""
                    dismissLoading()
                    if (payUrl.isEmpty()) {
                        CommonToast.showToast("支付链接为空")
                        finish()
                        return@launch
                    }

                    findViewById<TextView>(R.id.tv_payment_title).visibility = View.VISIBLE

                    val qrCode = QrCodeUtils.createQrCode(payUrl)
                    // If QR generation returns null, the image stays hidden but the link can still
                    // be copied.
                    if (qrCode != null) {
                        ivQrCode.visibility = View.VISIBLE
                        ivQrCode.setImageBitmap(qrCode)
                    }

                    btnCopy.visibility = View.VISIBLE
                    tvTips1.visibility = View.VISIBLE
                    tvTips2.visibility = View.VISIBLE

                    recyclerPayResult(orderId)
                } else {
                    dismissLoading()
                    CommonToast.showToast("订单信息为空")
                    finish()
                }
            } else {
                dismissLoading()
                CommonToast.showToast("创建订单失败：${orderResult.responseMsg}")
                finish()
            }
        }
    }

    // Polls the payment state of the order every few seconds until it reports success
    private fun recyclerPayResult(orderId: String?) {
        // Without an order id no poll is started and the screen waits until the user leaves.
        if (orderId.isNullOrEmpty()) return
        val handler = RecyclerExceptionHandler()
        val sign = Md5Utils.md5String(orderId)
        // Each round starts the next by calling this method again, which cancels the previous job
        // and stores the new one, so only one poll is tracked at a time.
        payResultJob?.cancel()
        payResultJob = lifecycleScope.launch(handler) {
            // Each query waits three seconds first, so the first check comes three seconds after
            // the QR code appears.
            delay(3000)
            val result = withContext(Dispatchers.IO) {
                getLemonPayApi().queryPayResult(PayRecyclerParam(orderId, sign).toBody())
            }
            val data = result.data
            if (result.isSuccess() && data != null) {
                val orderResult = data.result
                // Any other result value, or a failed or empty response, starts another round.
                if ("success" == orderResult) {
                    CommonToast.showToast("支付成功")
                    if (isSportVip) {
                        VipManager.refreshVipInfo()
                    } else {
                        VipManager.refreshVipInfo()
                    }
                    // The wait keeps the screen open while the success toast shows, before
                    // finishing.
                    delay(1500)
                    finish()
                } else {
                    recyclerPayResult(orderId)
                }
            } else {
                recyclerPayResult(orderId)
            }
        }
    }

    private fun bindGoodsData(data: VipGoodsData) {
        tvPackageName.text = "套餐名称：${data.pDesc ?: ""}"
        tvPackageDesc.text = "套餐描述：${data.pDesc ?: ""}"
        // usdPrice is read as cents. For example, 999 becomes 9.99 and is shown after a literal
        // dollar sign as "$9.99".
        tvPackagePrice.text = "价格：$${data.usdPrice / 100.0}"
        tvPackageCount.text = "数量：${data.pCount}天"
    }

    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("支付链接", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Catches exceptions the order coroutine does not handle, such as network or parsing errors.
     * It then relaunches on the main dispatcher to hide the loading view, show a toast and close
     * the activity it holds.
     */
    class CreateOrderExceptionHandler(private val activity: LemonPayUrlActivity) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.dismissLoading()
                CommonToast.showToast("创建订单失败，请重试")
                activity.finish()
            }
        }
    }

    /**
     * Only logs the error. Because nothing starts another round, an exception ends polling.
     */
    class RecyclerExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending poll when the screen is destroyed.
        payResultJob?.cancel()
    }
}
