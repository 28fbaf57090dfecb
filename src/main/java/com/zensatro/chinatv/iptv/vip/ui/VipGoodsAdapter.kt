/*
 * Binds VipGoodsData items into item_vip_goods rows and keeps one row selected at a time. Each
 * bind fills in the description, the formatted USD price and the discount text. The corner and tag
 * labels show only when they have text. Selection is held in selectedPosition and selectedView,
 * and both the click listener and the restore step at bind time update them.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData
import com.misadex.PriceFormatter
import com.misadex.setVisible

/**
 * selectedPosition starts at 1, so the second item is the one selected when the list first binds.
 */
class VipGoodsAdapter : BaseQuickAdapter<VipGoodsData, BaseViewHolder>(R.layout.item_vip_goods) {

    /**
     * 上一次选中的条目
     */
    private var selectedView: View? = null
    /**
     * 上一次选中条目的position
     */
    private var selectedPosition = 1

    override fun convert(helper: BaseViewHolder, item: VipGoodsData) {
        val tvTopMask = helper.getView<TextView>(R.id.tv_top_mask)
        val tvTime = helper.getView<TextView>(cn.jy.ad.sdk.R.id.tv_time)
        val tvDiscountDesc = helper.getView<TextView>(R.id.tv_discount_desc)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvLabel = helper.getView<TextView>(R.id.tv_label)



        //条目复用时恢复选中状态
        if (helper.bindingAdapterPosition == selectedPosition) {
            // Recycled views can be bound to any position, so selection is set again from
            // selectedPosition, and selectedView is moved to whichever view now holds that
            // position.
            helper.itemView.isSelected = true
            selectedView = helper.itemView
        } else {
            helper.itemView.isSelected = false
        }
        helper.itemView.setOnClickListener {
            //选中过的再次点击，不处理了
            if (selectedPosition == helper.bindingAdapterPosition) return@setOnClickListener
            // The old view is deselected before the position is moved. For example, if row 1 is
            // selected and row 3 is clicked, row 1 loses its selected state and selectedPosition
            // becomes 3.
            selectedView?.isSelected = false
            selectedPosition = helper.bindingAdapterPosition
            selectedView = helper.itemView
            selectedView?.isSelected = true
        }
        //——————数据-start
        tvTime.text = item.pDesc

        tvPrice.text = PriceFormatter.formatPrice(item.usdPrice)
        tvDiscountDesc.text = item.discountMark
        // A null or empty mark hides its label; the text is set only when the label is shown.
        if (item.cornerMark.isNullOrEmpty()) {
            tvTopMask.setVisible(false)
        } else {
            tvTopMask.text = item.cornerMark
            tvTopMask.setVisible(true)
        }

        if (item.tagMark.isNullOrEmpty()) {
            tvLabel.setVisible(false)
        } else {
            tvLabel.text = item.tagMark
            tvLabel.setVisible(true)
        }
        //——————数据-end
    }
}
