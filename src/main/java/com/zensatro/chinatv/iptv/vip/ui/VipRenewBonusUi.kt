/*
 * Sorts a VIP goods item into a month, quarter or year tier, or into no tier for lifetime or
 * unrecognised plans, and maps a tier to its gift and days string resources. resolvePlanTier first
 * rules out lifetime plans, then reads the pDesc text, and falls back to the day count pCount only
 * when the text yields no tier.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.content.Context
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData
import java.util.Locale

object VipRenewBonusUi {
    enum class PlanTier {
        MONTH,
        QUARTER,
        YEAR;
    }

    fun resolvePlanTier(goods: VipGoodsData): PlanTier? {
        if (isLifetime(goods)) return null
        return parseTierFromDesc(goods.pDesc) ?: tierFromDayCount(goods.pCount)
    }

    fun isLifetime(goods: VipGoodsData): Boolean {
        // A pCount of 7300 or more counts as lifetime whatever the description says; below that,
        // Chinese or English lifetime keywords in pDesc decide.
        if (goods.pCount >= 7300) return true
        val desc = goods.pDesc?.trim().orEmpty()
        if (desc.isEmpty()) return false
        val normalized = desc.lowercase(Locale.ROOT)
        return desc.contains("终身") ||
            desc.contains("終身") ||
            desc.contains("永久") ||
            normalized.contains("lifetime") ||
            normalized.contains("permanent") ||
            normalized.contains("forever")
    }

    private fun parseTierFromDesc(desc: String?): PlanTier? {
        val text = desc?.trim().orEmpty()
        if (text.isEmpty() || isLifetimeDesc(text)) return null
        val normalized = text.lowercase(Locale.ROOT)
        // Year is tested before quarter and month, so text that hits several rules, such as text
        // containing both 年 and 月卡, resolves to YEAR.
        return when {
            isYearDesc(text, normalized) -> PlanTier.YEAR
            isQuarterDesc(text, normalized) -> PlanTier.QUARTER
            isMonthDesc(text, normalized) -> PlanTier.MONTH
            else -> null
        }
    }

    private fun isYearDesc(text: String, normalized: String): Boolean {
        return text.contains("年") ||
            normalized.contains("year") ||
            normalized.contains("annual") ||
            Regex("(1[0-2])\\s*个?月").containsMatchIn(text)
    }

    private fun isQuarterDesc(text: String, normalized: String): Boolean {
        return text.contains("季") ||
            normalized.contains("quarter") ||
            Regex("3\\s*个?月").containsMatchIn(text)
    }

    private fun isMonthDesc(text: String, normalized: String): Boolean {
        return text.contains("月卡") ||
            normalized.contains("month") ||
            text == "月" ||
            Regex("(^|[^0-9])1\\s*个?月").containsMatchIn(text)
    }

    private fun isLifetimeDesc(text: String): Boolean {
        val normalized = text.lowercase(Locale.ROOT)
        return text.contains("终身") ||
            text.contains("終身") ||
            text.contains("永久") ||
            normalized.contains("lifetime") ||
            normalized.contains("permanent") ||
            normalized.contains("forever")
    }

    private fun tierFromDayCount(dayCount: Int): PlanTier? {
        // This uses the same lifetime threshold as isLifetime; below it, 365 gives YEAR, 90
        // QUARTER, 30 MONTH and 10 null.
        if (dayCount >= 7300) return null
        return when {
            dayCount >= 300 -> PlanTier.YEAR
            dayCount >= 80 -> PlanTier.QUARTER
            dayCount >= 20 -> PlanTier.MONTH
            else -> null
        }
    }

    /**
     * The when is exhaustive over PlanTier, so a new tier has to be given both a gift resource
     * here and a days resource in getDaysText.
     */
    fun getGiftText(context: Context, tier: PlanTier): String {
        val rightsRes = when (tier) {
            PlanTier.MONTH -> R.string.vip_renew_package_month_gift
            PlanTier.QUARTER -> R.string.vip_renew_package_quarter_gift
            PlanTier.YEAR -> R.string.vip_renew_package_year_gift
        }
        return context.getString(rightsRes)
    }

    fun getDaysText(context: Context, tier: PlanTier): String {
        val rightsRes = when (tier) {
            PlanTier.MONTH -> R.string.vip_renew_package_month_days
            PlanTier.QUARTER -> R.string.vip_renew_package_quarter_days
            PlanTier.YEAR -> R.string.vip_renew_package_year_days
        }
        return context.getString(rightsRes)
    }
}
