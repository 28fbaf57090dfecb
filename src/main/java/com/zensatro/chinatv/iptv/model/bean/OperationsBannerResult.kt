/*
 * Serializable banner record whose displayBannerPic chooses between two image fields based on the
 * locale that LocaleManager returns.
 */
package com.zensatro.chinatv.iptv.model.bean

import com.misadex.LocaleManager
import java.io.Serializable
import java.util.Locale

class OperationsBannerResult(
    val id: Int = 0,
    val desc: String? = "",
    val type: Int = 0,
    val bannerPic: String? = "",
    val bannerPicFt: String? = ""
) : Serializable {
    // 繁体中文环境优先使用繁体图片，为空时回退到默认图片
    val displayBannerPic: String?
        get() {
            val locale = LocaleManager.getLocale()
            // Needs language zh plus a Traditional Chinese locale or a TW or HK country, so zh-HK
            // qualifies but zh-CN does not.
            val isTraditional = locale.language == "zh" &&
                    (locale == Locale.TRADITIONAL_CHINESE || locale.country == "TW" || locale.country == "HK")
            return if (isTraditional && !bannerPicFt.isNullOrBlank()) bannerPicFt else bannerPic
        }
}
