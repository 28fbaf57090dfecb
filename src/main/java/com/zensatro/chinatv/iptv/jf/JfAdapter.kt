/*
 * Binds each JfTaskDetail to an item_jf_work row: the title, the points as "+N", an optional label
 * and a button whose taps are passed to buttonClickListener.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.TextView
import com.misadex.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail

class JfAdapter : BaseQuickAdapter<JfTaskDetail, BaseViewHolder>(R.layout.item_jf_work) {

    /**
     * Set by the host screen; while it is null, button taps are ignored.
     */
    var buttonClickListener: ((JfTaskDetail)->Unit)?= null

    override fun convert(helper: BaseViewHolder, item: JfTaskDetail) {
        val tvTitle = helper.getView<TextView>(cn.jy.ad.sdk.R.id.tv_title)
        val tvLebal = helper.getView<TextView>(R.id.tv_lebal)
        val tvJf = helper.getView<TextView>(R.id.tv_jf)
        val tvBtn = helper.getView<TextView>(R.id.tv_btn)

        tvTitle.text = item.title
        // For example, point 20 is shown as "+20".
        tvJf.text = "+${item.point}"

        // 标签显示控制
        val iconTitle = item.iconTitle
        // The label is hidden when iconTitle is null or empty.
        tvLebal.setVisible(!iconTitle.isNullOrEmpty())
        tvLebal.text = item.iconTitle

        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        tvBtn.setOnClickListener {
            buttonClickListener?.invoke(item)
        }
    }
}
