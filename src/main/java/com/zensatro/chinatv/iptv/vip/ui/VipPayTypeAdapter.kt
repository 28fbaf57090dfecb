/*
 * Shows payment methods as a single-choice list, filled either from server pay ways whose logos
 * arrive as base64 text or from two built-in entries with drawable icons. Both loaders replace the
 * data through setNewData, and convert then binds each row and records any item that arrives
 * already marked isSelected. A click moves the selection by clearing the previous item and view
 * and marking the new ones, so only one row stays highlighted. Callers read the choice through
 * getSelectedPayType, which maps the last recorded position to a numeric id, and can block clicks
 * with setSelectionEnabled.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.PayTypesResponse
import com.zensatro.chinatv.iptv.model.bean.VipPayTypeInfo

class VipPayTypeAdapter :
    BaseQuickAdapter<VipPayTypeInfo, BaseViewHolder>(R.layout.item_vip_pay_type) {
    /**
     * The selected item and its row view are kept together so that a click can unhighlight the old
     * row directly, without rebinding the list.
     */
    private var selectedItem: VipPayTypeInfo? = null
    private var selectedView: View? = null
    /**
     * Starts at 0, so getSelectedPayType returns 1 before any row has been bound as selected or
     * clicked.
     */
    private var selectedPosition = 0
    private var selectionEnabled = true

    override fun convert(helper: BaseViewHolder, item: VipPayTypeInfo) {
        val ivImage: ImageView = helper.getView(R.id.iv_pay_image)
        val tvName: TextView = helper.getView(R.id.tv_name)

        tvName.text = item.name

        // 优先使用 bitmap，如果没有则使用本地图片资源
        if (item.bitmap != null) {
            ivImage.setImageBitmap(item.bitmap)
        } else if (item.img != 0) {
            ivImage.setImageResource(item.img)
        }

        if (item.isSelected) {
            // A row whose item is flagged selected takes over the recorded selection when it is
            // bound, which is how the loaders' preselected entries become current.
            selectedPosition = helper.bindingAdapterPosition
            selectedItem = item
            selectedView = helper.itemView
            // isSelected is set in both branches because a recycled view would otherwise keep the
            // highlight of the row it showed before.
            helper.itemView.isSelected = true
        } else {
            helper.itemView.isSelected = false
        }

        helper.itemView.setOnClickListener {
            if (!selectionEnabled) {
                return@setOnClickListener
            }
            // Clicking the row equal to the current selection changes nothing.
            if (selectedItem == item) return@setOnClickListener

            selectedItem?.isSelected = false
            selectedView?.isSelected = false

            selectedItem = item
            selectedView = helper.itemView

            item.isSelected = true
            selectedView?.isSelected = true

            selectedPosition = helper.bindingAdapterPosition
        }
    }

    /**
     * 获取选中的支付方式（返回支付方式ID）
     */
    fun getSelectedPayType(): Int {
        // The result depends only on the position, not on the item: for example, position 3 yields
        // 5, position 4 yields 4, and any position from 5 up yields 6.
        return when (selectedPosition) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 5
            4 -> 4
            else -> 6
        }
    }

    /**
     * 从 PayTypesResponse.PayWay 列表加载支付方式
     */
    fun loadPayWays(payWays: List<PayTypesResponse.PayWay>, prioritizeWechat: Boolean = false) {
        val payTypeList = mutableListOf<VipPayTypeInfo>()

        payWays.forEachIndexed { index, payWay ->
            // 解码 base64 图片
            val bitmap = decodeBase64Bitmap(payWay.logo)

            payTypeList.add(
                VipPayTypeInfo(
                    img = 0, // 不使用本地资源
                    name = payWay.payWayName ?: "",
                    isSelected = if (prioritizeWechat) index == 0 else false,
                    bitmap = bitmap
                )
            )
        }

        setNewData(payTypeList)
    }

    fun loadDefaultPayTypes() {
        val defaultPayTypes = arrayListOf(
            VipPayTypeInfo(
                img = R.drawable.ic_pay_type_wechat,
                name = "微信支付",
                isSelected = true
            ),
            VipPayTypeInfo(
                img = R.drawable.ic_pay_type_zfb,
                name = "支付宝",
                isSelected = false
            )
        )
        setNewData(defaultPayTypes)
    }

    /**
     * 解码 base64 字符串为 Bitmap
     */
    private fun decodeBase64Bitmap(base64String: String?): Bitmap? {
        if (base64String.isNullOrEmpty()) {
            return null
        }

        try {
            // 移除可能存在的 data:image/xxx;base64, 前缀
            val cleanBase64 = if (base64String.contains(",")) {
                // Everything up to and including the first comma is dropped, so
                // "data:image/png;base64,xyz" becomes "xyz".
                base64String.substring(base64String.indexOf(",") + 1)
            } else {
                base64String
            }

            val decodedBytes = Base64.decode(cleanBase64, Base64.DEFAULT)
            // Returns null when the bytes are not a decodable image, and malformed base64 throws
            // and is caught below, also giving null; the row then shows no icon, because img is 0.
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 设置是否允许选择支付方式
     */
    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
    }
}
