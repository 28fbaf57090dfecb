/*
 * Holds one payment option for display; only its selection flag is mutable.
 */
package com.zensatro.chinatv.iptv.model.bean

import android.graphics.Bitmap

class VipPayTypeInfo(
    val img: Int = 0,
    val name: String = "",
    var isSelected: Boolean = false,
    val bitmap: Bitmap? = null
)
