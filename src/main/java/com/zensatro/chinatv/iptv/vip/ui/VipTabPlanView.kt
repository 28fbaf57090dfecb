/*
 * Shows a tabbed chooser of membership plans: three tabs (film, sport, super), each with a list of
 * plan cards built from VipGoodsData, and at most one selected card reported to a listener as a
 * Selection. A tab click or setter goes through setTab, which restyles the tabs and dividers,
 * rebuilds the card list from that tab's goods, then picks the first card. Each card carries its
 * own Selection in its tag, so choosing a card just reads that tag back. The current tab, selected
 * card view and selection are shared state, and every rebuild clears the last two, so whatever
 * rebuilds must reselect afterwards if a selection is wanted.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.misadex.PriceFormatter
import com.misadex.setVisible
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData

/**
 * The init block selects the SUPER tab before any goods or listener are set, so the first list is
 * empty and nothing is reported at that point.
 */
class VipTabPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class TabType {
        FILM,
        SPORT,
        SUPER
    }

    /**
     * Built once per card and stored as the card's tag. The labels fall back to empty strings when
     * the goods fields are null, while priceLabel is the formatted price.
     */
    data class Selection(
        val tabType: TabType,
        val goods: VipGoodsData?,
        val periodLabel: String,
        val priceLabel: String,
        val unitPriceLabel: String
    )

    private val filmTab: View
    private val sportTab: View
    private val superTab: View
    private val divider1: View
    private val divider2: View
    private val planListContainer: LinearLayout
    private val renewPromoStrip: View
    private val sportRightsViews: List<View>

    /**
     * SUPER is both the starting tab and the fallback when the sport tab is hidden.
     */
    private var tabType = TabType.SUPER
    /**
     * Both this and selection are reset by rebuildPlanList and set together only in
     * selectPlanView.
     */
    private var selectedPlanView: View? = null
    private var selection: Selection? = null
    private var selectionListener: ((Selection?) -> Unit)? = null
    /**
     * While false, setTab ignores SPORT requests and updateDividers uses a fixed layout.
     */
    private var sportTabVisible = true
    private var renewalBonusEnabled = false

    private var filmGoods: List<VipGoodsData> = emptyList()
    private var sportGoods: List<VipGoodsData> = emptyList()
    private var superGoods: List<VipGoodsData> = emptyList()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_vip_tab_plan_view, this, true)

        filmTab = findViewById(R.id.tab_film)
        sportTab = findViewById(R.id.tab_sport)
        superTab = findViewById(R.id.tab_super)
        divider1 = findViewById(R.id.tab_divider_1)
        divider2 = findViewById(R.id.tab_divider_2)
        planListContainer = findViewById(R.id.ll_plan_list)
        renewPromoStrip = findViewById(R.id.ll_renew_promo_strip)
        sportRightsViews = listOf(
            findViewById(R.id.tv_rights_header_sport),
            findViewById(R.id.tv_rights_best_sport),
            findViewById(R.id.tv_rights_live_sport),
            findViewById(R.id.tv_rights_speed_sport),
            findViewById(R.id.tv_rights_column_sport)
        )

        filmTab.setOnClickListener { setTab(TabType.FILM) }
        sportTab.setOnClickListener { setTab(TabType.SPORT) }
        superTab.setOnClickListener { setTab(TabType.SUPER) }

        setTab(tabType)
    }

    fun setOnSelectionChangedListener(listener: ((Selection?) -> Unit)?) {
        selectionListener = listener
    }

    /** 开启时展示续费赠送条与套餐续费角标 */
    fun setRenewalBonusEnabled(enabled: Boolean) {
        // Comparing first means repeating the same value skips the rebuild, which would otherwise
        // discard the current selection and reselect the first card; the strip visibility is
        // applied either way.
        val changed = renewalBonusEnabled != enabled
        renewalBonusEnabled = enabled
        renewPromoStrip.setVisible(enabled)
        if (changed) {
            rebuildPlanList()
            ensureSelection()
        }
    }

    fun setSportTabVisible(visible: Boolean) {
        sportTabVisible = visible
        sportTab.visibility = if (visible) VISIBLE else GONE
        sportRightsViews.forEach { it.setVisible(visible) }
        // Hiding the tab while it is active moves to SUPER, which also rebuilds and reselects; in
        // every other case only the dividers need updating.
        if (!visible && tabType == TabType.SPORT) {
            setTab(TabType.SUPER)
        } else {
            updateDividers()
        }
    }

    fun setFilmGoods(goods: List<VipGoodsData>) {
        filmGoods = goods
        // The list is rebuilt only when this tab is showing; unlike setSuperGoods, ensureSelection
        // is not called here, so selection stays null until a card is tapped or selectPlan is
        // used.
        if (tabType == TabType.FILM) {
            rebuildPlanList()
        }
    }

    fun setSportGoods(goods: List<VipGoodsData>) {
        sportGoods = goods
        if (tabType == TabType.SPORT) {
            rebuildPlanList()
        }
    }

    fun setSuperGoods(goods: List<VipGoodsData>) {
        superGoods = goods
        if (tabType == TabType.SUPER) {
            rebuildPlanList()
            ensureSelection()
        }
    }

    fun selectPlan(tabType: TabType, planIndex: Int) {
        setTab(tabType)
        // Clamps into the card range: with 3 cards, index 7 becomes 2 and -1 becomes 0; with 0
        // cards the range is 0..0 and the guard below skips selection. setTab has already selected
        // the first card, so the listener can fire twice. If SPORT is requested while hidden, the
        // index applies to the current tab's list.
        val safeIndex = planIndex.coerceIn(0, planListContainer.childCount.coerceAtLeast(1) - 1)
        if (planListContainer.childCount > 0) {
            selectPlanView(planListContainer.getChildAt(safeIndex))
        }
    }

    fun getSelection(): Selection? = selection

    private fun onPlanCardClick(card: View) {
        selectPlanView(card)
    }

    private fun setTab(type: TabType) {
        // A hidden sport tab cannot be entered; tab, list and selection stay as they were.
        if (type == TabType.SPORT && !sportTabVisible) {
            return
        }
        tabType = type
        updateTabs()
        rebuildPlanList()
        ensureSelection()
    }

    private fun rebuildPlanList() {
        // Clears the selection without notifying the listener; callers that want a reported result
        // follow with ensureSelection.
        planListContainer.removeAllViews()
        selectedPlanView = null
        selection = null
        when (tabType) {
            TabType.FILM -> filmGoods.forEach { planListContainer.addView(createPlanCard(it)) }
            TabType.SPORT -> sportGoods.forEach { planListContainer.addView(createPlanCard(it)) }
            TabType.SUPER -> superGoods.forEach { planListContainer.addView(createPlanCard(it)) }
        }
    }

    private fun ensureSelection() {
        // An empty list reports null so the listener never keeps a selection from the previous
        // tab.
        if (planListContainer.childCount == 0) {
            selectionListener?.invoke(null)
            return
        }
        // After a rebuild selectedPlanView is always null, so this picks the first card.
        if (selectedPlanView == null) {
            selectPlanView(planListContainer.getChildAt(0))
        }
    }

    private fun createPlanCard(goods: VipGoodsData): View {
        val card = LayoutInflater.from(context).inflate(
            R.layout.item_vip_tab_plan_card,
            planListContainer,
            false
        )
        // Formatted once so the visible price and Selection.priceLabel always match.
        val priceText = PriceFormatter.formatPrice(goods.usdPrice)
        card.findViewById<TextView>(R.id.tv_plan_period).text = goods.pDesc
        card.findViewById<TextView>(R.id.tv_plan_price).text = priceText
        card.findViewById<TextView>(R.id.tv_plan_unit_price).text = goods.discountMark
        bindCornerBadge(card, goods.cornerMark)
        bindRenewCorner(card, goods)
        // Uses the current tabType field, the same tab recorded in the Selection below.
        bindBenefits(card, tabType)
        card.tag = Selection(
            tabType = tabType,
            goods = goods,
            periodLabel = goods.pDesc.orEmpty(),
            priceLabel = priceText,
            unitPriceLabel = goods.discountMark.orEmpty()
        )
        card.setOnClickListener { onPlanCardClick(it) }
        return card
    }

    private fun bindCornerBadge(card: View, cornerMark: String?) {
        val badge = card.findViewById<TextView>(R.id.tv_plan_badge)
        if (cornerMark.isNullOrEmpty()) {
            badge.setVisible(false)
        } else {
            badge.text = cornerMark
            badge.setVisible(true)
        }
    }

    private fun bindRenewCorner(card: View, goods: VipGoodsData) {
        // The corner is hidden when the bonus is off or when no tier resolves for these goods, so
        // a reused layout never keeps a stale corner.
        if (!renewalBonusEnabled) {
            card.findViewById<View>(R.id.ll_plan_renew_corner).setVisible(false)
            return
        }
        val tier = VipRenewBonusUi.resolvePlanTier(goods)
        if (tier == null) {
            card.findViewById<View>(R.id.ll_plan_renew_corner).setVisible(false)
            return
        }
        bindRenewCornerTier(card, tier)
    }

    private fun bindRenewCornerTier(card: View, tier: VipRenewBonusUi.PlanTier) {
        val cornerContainer = card.findViewById<View>(R.id.ll_plan_renew_corner)
        val cornerLabel = card.findViewById<TextView>(R.id.tv_plan_renew_corner_label)
        val cornerDays = card.findViewById<TextView>(R.id.tv_plan_renew_corner_days)
        val cornerGift = card.findViewById<TextView>(R.id.tv_plan_renew_corner_gift)
        if (!renewalBonusEnabled) {
            cornerContainer.setVisible(false)
            return
        }
        // Label, days and gift text all come from the tier; the container is shown only after they
        // are filled.
        cornerLabel.text = context.getString(R.string.vip_renew_package_get)
        cornerDays.text = VipRenewBonusUi.getDaysText(context, tier)
        cornerGift.text = VipRenewBonusUi.getGiftText(context, tier)
        cornerContainer.setVisible(true)
    }

    private fun bindBenefits(card: View, type: TabType) {
        val benefit1 = card.findViewById<TextView>(R.id.tv_benefit_1)
        val benefit3 = card.findViewById<TextView>(R.id.tv_benefit_3)
        // The first line differs per tab; the third line is film-specific and shared by SPORT and
        // SUPER.
        benefit1.text = when (type) {
            TabType.FILM -> context.getString(R.string.vip_film_plan_benefit_main)
            TabType.SPORT -> context.getString(R.string.vip_compare_right_sport_column)
            TabType.SUPER -> context.getString(R.string.vip_super_package_desc)
        }
        benefit3.text = when (type) {
            TabType.FILM -> context.getString(R.string.vip_film_benefit_hd_speed_playback)
            else -> context.getString(R.string.vip_benefit_hd_playback)
        }
    }

    private fun selectPlanView(card: View) {
        // The previous card and its radio are unmarked first so only one card looks selected;
        // tapping the already selected card still reselects it and notifies again.
        selectedPlanView?.isSelected = false
        selectedPlanView?.findViewById<View>(R.id.v_plan_radio)?.isSelected = false
        selectedPlanView = card
        card.isSelected = true
        card.findViewById<View>(R.id.v_plan_radio).isSelected = true
        // The safe cast leaves selection null if a card's tag is not a Selection.
        selection = card.tag as? Selection
        selectionListener?.invoke(selection)
    }

    private fun updateTabs() {
        styleTab(filmTab, R.id.iv_tab_film_icon, R.id.tv_tab_film_label, tabType == TabType.FILM)
        styleTab(sportTab, R.id.iv_tab_sport_icon, R.id.tv_tab_sport_label, tabType == TabType.SPORT)
        styleTab(superTab, R.id.iv_tab_super_icon, R.id.tv_tab_super_label, tabType == TabType.SUPER)
        updateDividers()
    }

    /**
     * With the sport tab hidden, divider1 is gone and divider2 shown whatever tab is active.
     * Otherwise FILM gives divider1 gone and divider2 visible, SPORT hides both, and SUPER gives
     * divider1 visible and divider2 gone.
     */
    private fun updateDividers() {
        if (!sportTabVisible) {
            divider1.visibility = GONE
            divider2.visibility = VISIBLE
            return
        }
        divider1.visibility = when (tabType) {
            TabType.FILM, TabType.SPORT -> GONE
            else -> VISIBLE
        }
        divider2.visibility = when (tabType) {
            TabType.SPORT, TabType.SUPER -> GONE
            else -> VISIBLE
        }
    }

    private fun styleTab(tab: View, iconId: Int, labelId: Int, selected: Boolean) {
        tab.isSelected = selected
        val icon = tab.findViewById<ImageView>(iconId)
        val label = tab.findViewById<TextView>(labelId)
        // One color serves both the label text and the icon tint through SRC_IN, so icon and text
        // always match; unselected tabs also drop their background.
        if (selected) {
            tab.setBackgroundResource(R.drawable.bg_vip_tab_item_selected)
            val textColor = ContextCompat.getColor(context, R.color.color_141414)
            label.setTextColor(textColor)
            icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        } else {
            tab.background = null
            val textColor = ContextCompat.getColor(context, R.color.vip_tab_text_unselected)
            label.setTextColor(textColor)
            icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
    }

}
