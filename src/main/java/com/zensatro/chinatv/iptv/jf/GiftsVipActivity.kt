/*
 * Shows a points reward screen for a RegisterJfDetail and offers to exchange points for VIP days.
 * start packs four detail fields into Intent extras, the lazy properties read them back, and
 * initData fills the texts and wires the three buttons. exchange sends the id through jfApi on the
 * IO dispatcher, then shows a toast on the main side and finishes the activity in every
 * non-cancelled outcome. When ChannelUtils.isLimited() is true, the offer is hidden and exchange
 * returns at once.
 */
package com.zensatro.chinatv.iptv.jf

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.JfExchangeVipParam
import com.zensatro.chinatv.iptv.model.bean.RegisterJfDetail
import com.zensatro.chinatv.iptv.net.kt.jfApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import com.zensatro.chinatv.iptv.util.XSpanUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import com.misadex.ChannelUtils
import com.misadex.VipManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftsVipActivity : BaseNewActivity() {

    companion object {
        /**
         * The extra keys written here must match the ones the lazy properties read, or those
         * properties silently fall back to 0.
         */
        fun start(context: Context, detail: RegisterJfDetail) {
            val intent = Intent(context, GiftsVipActivity::class.java)
            intent.putExtra("key_jf", detail.activePoint)
            intent.putExtra("key_day", detail.exchangeDuration)
            intent.putExtra("key_exchange_jf", detail.exchangePoint)
            intent.putExtra("key_id", detail.exchangeId)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the Intent is read on first use rather than at construction; a missing extra gives
     * 0.
     */
    private val jf: Int by lazy {
        intent?.getIntExtra("key_jf",0) ?: 0
    }

    private val day: Int by lazy {
        intent?.getIntExtra("key_day",0) ?: 0
    }

    private val exchangeJf: Int by lazy {
        intent?.getIntExtra("key_exchange_jf",0) ?: 0
    }

    /**
     * A missing id becomes 0L, and exchange would still send that value to the server.
     */
    private val id: Long by lazy {
        intent?.getLongExtra("key_id",0L) ?: 0L
    }

    /**
     * The first access must come after the layout from getLayoutId is inflated; otherwise
     * findViewById yields null and assigning it to the non-null type throws.
     */
    private val tvTitle:TextView by lazy {
        findViewById(R.id.tv_title)
    }

    private val tvSecondTitle: TextView by lazy {
        findViewById(R.id.tv_second_title)
    }

    private val tvMoreTask: TextView by lazy {
        findViewById(R.id.tv_more_task)
    }

    private val ivExchange: ImageView by lazy {
        findViewById(R.id.iv_now_exchange)
    }

    private val ivClose: ImageView by lazy {
        findViewById(R.id.iv_close)
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_send_vip
    }

    override fun initData() {
        tvTitle.text = "恭喜！获得${jf}积分"
        // In this mode the exchange offer is hidden
        if (ChannelUtils.isLimited()) {
            tvSecondTitle.visibility = View.GONE
            ivExchange.visibility = View.GONE
        } else {
            // For example, with exchangeJf 500 and day 7 the line reads "使用500积分兑换7日VIP会员权益",
            // built from three appended pieces.
            tvSecondTitle.text = XSpanUtils(this)
                .append("使用${exchangeJf}积分兑换")
                .setForegroundColor(Color.WHITE)
                .append("${day}日VIP会员")
                .setForegroundColor(Color.parseColor("#FFFD84"))
                .append("权益")
                .setForegroundColor(Color.WHITE)
                .create()
        }

        // Finishing after starting JfActivity keeps this screen out of the back stack.
        tvMoreTask.setOnClickListener { view->
            startActivity(Intent(this@GiftsVipActivity, JfActivity::class.java).apply {
                putExtra("fromDialog", true)
            })
            finish()
        }
        ivExchange.setOnClickListener { view ->
            exchange()
        }
        ivClose.setOnClickListener { view->
            finish()
        }
    }

    override fun initViews() {

    }

    private fun exchange() {
        // Repeats the limited check, so the exchange is blocked even if this method is reached
        // while the button is hidden.
        if (ChannelUtils.isLimited()) return
        lifecycleScope.launch {
            try {
                // The network call runs off the main thread, and the result comes back to the main
                // side for the toast and finish.
                val resp = withContext(Dispatchers.IO) {
                    jfApi.exchangeVip(toBody(JfExchangeVipParam(id)))
                }
                if (resp.isSuccess()) {
                    if (resp.responseData == null) {
                        CommonToast.showToast("data is null")
                        finish()
                    } else {
                        VipManager.refreshVipInfo()
                        CommonToast.showToast("兑换成功")
                        // Close the page shortly after a successful exchange
                        lifecycleScope.launch {
                            delay(1000)
                            VipManager.notifyChanged()
                            finish()
                        }
                    }
                } else {
                    resp.responseCode
                    CommonToast.showToast(resp.responseMsg ?: "兑换失败，请重试")
                    finish()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                CommonToast.showToast(e.message ?: "兑换失败，请重试")
                finish()
            }
        }
    }
}
