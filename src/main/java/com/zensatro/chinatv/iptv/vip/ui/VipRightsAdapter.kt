/*
 * Binds each rights entry to an item_vip_rights row, showing its name and drawable icon, with no
 * selection or other state kept.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.VipRightsInfo

class VipRightsAdapter :
    BaseQuickAdapter<VipRightsInfo, BaseViewHolder>(R.layout.item_vip_rights) {

    override fun convert(helper: BaseViewHolder, item: VipRightsInfo) {
        val ivImg: ImageView = helper.getView(R.id.iv_img)
        val tvName: TextView = helper.getView(R.id.tv_name)

        tvName.text = item.name
        ivImg.setImageResource(item.img)
    }
}
