/*
 * Binds one point record to a row, showing its formatted date, its source name and its signed
 * point change.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.TextView
import com.misadex.DateUtils2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.JfDetailBean

class JfDetailAdapter : BaseQuickAdapter<JfDetailBean, BaseViewHolder>(R.layout.item_jf_detail) {
    override fun convert(helper: BaseViewHolder, item: JfDetailBean) {
        val tvDate=helper.getView<TextView>(R.id.tv_date)
        val tvFrom=helper.getView<TextView>(R.id.tv_from)
        val tvNum=helper.getView<TextView>(R.id.tv_num)

        // time is in seconds
        tvDate.text=DateUtils2.formatTime(item.time*1000)
        tvFrom.text=item.name

        // A positive change gets an explicit plus sign, so 5 shows as "+5". A negative value
        // already carries its minus, so -3 shows as "-3". Zero shows as "0" with no sign.
        if(item.change>0){
            tvNum.text="+"+item.change
        }else{
            tvNum.text=item.change.toString()
        }
    }
}
