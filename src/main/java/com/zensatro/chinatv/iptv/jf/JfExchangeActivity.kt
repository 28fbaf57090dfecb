/*
 * Lists VIP offers that can be bought with points and shows the balance passed in through the
 * "jfNum" extra. Tapping an offer's button stores that offer in detail and asks the view model to
 * exchange it. The result comes back through messageEvent, where an empty message counts as
 * success. On success the shown balance drops by the offer's points, a success dialog opens and
 * VIP info is refreshed. Any other message is shown as a toast.
 */
package com.zensatro.chinatv.iptv.jf

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.misadex.SystemBarUtils
import com.misadex.ChannelUtils
import com.misadex.VipManager
import com.misadex.ifElse
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

class JfExchangeActivity : BaseNewActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_jf_exchange
    }
    /**
     * Closes the screen when ChannelUtils.isLimited() holds, and returns true only in that
     * case.
     */
    override fun shouldDeferInit(): Boolean {
        if(ChannelUtils.isLimited()){
            finish()
            return true
        }
        return false
    }
    private val fromFlag by lazy { intent?.getBooleanExtra("from",false)?: false  }
    /**
     * Holds the offer most recently tapped, which onExchangeResult reads to know how many points
     * to deduct. It stays null until a tap, and each new tap overwrites it.
     */
    private var detail:JfExchangeDetail?=null
    private val viewModel by viewModels<JfViewModule>()
    /**
     * Defaults to 0 when the extra or the intent is missing.
     */
    private val jfNum by lazy { intent?.getIntExtra("jfNum",0)?:0}
    private  val backView by lazy { findViewById<ImageView>(R.id.back) }
    private val tvPoints by lazy { findViewById<TextView>(R.id.tv_jf) }
    private val tvExchange by lazy { findViewById<RecyclerView>(R.id.rv_jfdh) }
    private val adapter=JfExchangeAdapter()
    override fun initData() {
        // The balance comes only from the intent, and later deductions are computed by parsing
        // this text back.
        tvPoints.text=jfNum.toString()
        backView.setOnClickListener {
            onBackClick(it)
        }
        SystemBarUtils.makeStatusBarTranslucent(this)
        SystemBarUtils.setLightStatusBar(this,false)
        tvExchange.adapter = adapter

        // replaced by the listener set right below
        adapter.onExchangeClick={
          showExchangeSuccessDialog()

        }
        // Stores the tapped offer before sending the request, so the result handler can find its
        // points.
        adapter.onExchangeClick={
           detail=it
            viewModel.exchangeVip(detail!!.id)
            //to提交积分兑换
        }

        HashMap<String, String>().apply {
            put("points_source",fromFlag.ifElse("积分兑换弹窗","我的页面")?:"我的页面")
            put("points_page_name","积分兑换")

        }
    }

    private fun onBackClick(view:View){
        finish()
    }

    private fun showExchangeSuccessDialog() {
        ExchangeSuccessDialog().showSelf(supportFragmentManager, "ExchangeSuccessDialog")
    }
    override fun initViews() {
       viewModel.loadJfExchangeList()
        viewModel.exchangeListEvent.observe(this){
            onListChanged(it)
        }
        // Carries the exchange outcome: an empty string means success, otherwise it holds the
        // message to show.
        viewModel.messageEvent.observe(this){ msg ->
            onExchangeResult(msg)
        }
    }

    private fun onListChanged(it: List<JfExchangeDetail>) {
        adapter.setNewData(it)
    }

    // an empty message means the exchange succeeded
    private fun onExchangeResult(it: String) {
        if (it.isEmpty()){
            // Example: the text reads "500" and the offer costs 200, so the balance becomes "300".
            // If detail is null, the balance is left unchanged.
            detail?.let { itm->
                val num = tvPoints.text.toString().toInt()-itm.points
                tvPoints.text=num.toString()
            }
            trackExchange(detail,true)
            showExchangeSuccessDialog()
            VipManager.refreshVipInfo()
            return
        }
        // On failure the balance stays as it was.
        trackExchange(detail,false)
        CommonToast.showToast(it)

    }

    private fun trackExchange(detail: JfExchangeDetail?,success:Boolean) {
        HashMap<String, String>().apply {
            // Uses the offer's duration, or 0 when no offer has been tapped.
            put("exchange_time",(detail?.duration?:0).toString())
            put("exchange_status",success.ifElse("成功", "失败"))

        }
    }
}
