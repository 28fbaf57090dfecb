/*
 * Binds each exchange offer to a row with a title chosen by its type, its points cost, and a
 * button that reports the offer through onExchangeClick.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail

class JfExchangeAdapter : BaseQuickAdapter<JfExchangeDetail, BaseViewHolder>(R.layout.item_jf_exchange) {

    /**
     * Set by the activity; while it is null, button taps do nothing.
     */
    var onExchangeClick: ((JfExchangeDetail) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, data: JfExchangeDetail) {
        val btnExchange = helper.getView<TextView>(R.id.btn_exchange)
        val title = helper.getView<TextView>(cn.jy.ad.sdk.R.id.tv_title)
        val jf = helper.getView<TextView>(R.id.tv_jf)

        // Type 1 gives a sports-membership title, and every other type gives a film-and-TV title.
        // For example, duration 7 with type 1 reads "7日体育会员权益".
        if(data.type==1){
            title.text = "${data.duration}日体育会员权益"
        }else{
            title.text = "${data.duration}日影视会员权益"
        }

        jf.text = data.points.toString()
        // The listener is set again on every bind, so a recycled row reports the offer it
        // currently shows.
        btnExchange.setOnClickListener {  onExchangeClick?.invoke(data) }
    }
}
