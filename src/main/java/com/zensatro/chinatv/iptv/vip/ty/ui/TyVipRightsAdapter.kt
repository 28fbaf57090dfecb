/*
 * Binds each VipRightsInfo to one item_vip_rights row, showing its name as text and its img field
 * as the row's image.
 */
package com.zensatro.chinatv.iptv.vip.ty.ui

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.VipRightsInfo

class TyVipRightsAdapter : BaseQuickAdapter<VipRightsInfo, BaseViewHolder>(R.layout.item_vip_rights) {
    override fun convert(helper: BaseViewHolder, item: VipRightsInfo) {
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
        // img is passed as a drawable resource id, not as a URL or bitmap.
        ivImg.setImageResource(item.img)
    }
}
