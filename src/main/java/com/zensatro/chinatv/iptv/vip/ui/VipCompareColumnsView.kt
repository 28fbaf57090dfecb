/*
 * Builds a VIP comparison section: it inflates a section layout, adds three styled columns for
 * film, sport and super into a horizontal container, and lets the user pick one package card at a
 * time. Each column's views and expanded flag live in columnStates, keyed by ColumnType. Toggling
 * a column flips that flag, and refreshColumn then hides every card except the first while the
 * column is collapsed. This class fills only the super column, using fixed placeholder strings
 * whose Selection carries null goods. Picking a card clears the previous card, reads the Selection
 * from the new card's tag, rewrites the summary line and then notifies the listener.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData
import com.misadex.setVisible

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * inflated from XML or built in code; defStyleAttr defaults to 0.
 */
class VipCompareColumnsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Keys columnStates and chooses the label text and colors in applyColumnStyle and
     * updateSelectionText.
     */
    enum class ColumnType {
        FILM,
        SPORT,
        SUPER,
    }

    /**
     * Stored as a package card's tag and handed to the listener; goods is null for super
     * placeholder cards, so listeners must accept null goods.
     */
    data class Selection(
        val columnType: ColumnType,
        val goods: VipGoodsData?,
    )

    /**
     * Text for one super package card; a null or empty badge hides the card's tag view.
     */
    data class SuperPlaceholder(
        val title: String,
        val desc: String,
        val priceHint: String,
        val badge: String? = null,
    )

    private val columnsContainer: LinearLayout
    private val selectionText: TextView
    private val filmColumn: View
    private val sportColumn: View
    private val superColumn: View
    private val filmPackages: LinearLayout
    private val sportPackages: LinearLayout
    private val superPackages: LinearLayout

    private var sportVisible: Boolean = true
    /**
     * Filled by bindColumn during init; every lookup returns early for a type that has no entry.
     */
    private val columnStates = mutableMapOf<ColumnType, ColumnUiState>()
    private var selectionListener: ((Selection?) -> Unit)? = null
    /**
     * The one card whose isSelected is true, kept so the next pick can clear it.
     */
    private var selectedPackageView: View? = null
    private var selection: Selection? = null

    /**
     * Declared before init, so Kotlin initializes it first and populateSuperPackages can read it;
     * only the quarter entry carries the recommend badge.
     */
    private val superPlaceholders = listOf(
        SuperPlaceholder(
            title = context.getString(R.string.vip_super_package_month),
            desc = context.getString(R.string.vip_super_package_desc),
            priceHint = context.getString(R.string.vip_super_coming_soon),
        ),
        SuperPlaceholder(
            title = context.getString(R.string.vip_super_package_quarter),
            desc = context.getString(R.string.vip_super_package_desc),
            priceHint = context.getString(R.string.vip_super_coming_soon),
            badge = context.getString(R.string.vip_super_recommend_badge),
        ),
        SuperPlaceholder(
            title = context.getString(R.string.vip_super_package_year),
            desc = context.getString(R.string.vip_super_package_desc),
            priceHint = context.getString(R.string.vip_super_coming_soon),
        ),
    )

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the section's children become children of this view; the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.layout_vip_compare_section, this, true)
        columnsContainer = findViewById(R.id.ll_compare_columns)
        selectionText = findViewById(R.id.tv_current_selection)

        // Weights split the width left after margins: 1 + 1 + 1.08 = 3.08, so super gets about 35%
        // and film and sport about 32.5% each, with 8dp gaps between columns.
        filmColumn = addColumn(R.drawable.bg_vip_compare_column_film, weight = 1f, marginStart = 0)
        sportColumn = addColumn(R.drawable.bg_vip_compare_column_sport, weight = 1f, marginStart = dpToPx(8))
        superColumn = addColumn(R.drawable.bg_vip_compare_column_super, weight = 1.08f, marginStart = dpToPx(8))

        // Every column is inflated from the same layout and has its own ll_packages, so the lookup
        // must be scoped to each column.
        filmPackages = filmColumn.findViewById(R.id.ll_packages)
        sportPackages = sportColumn.findViewById(R.id.ll_packages)
        superPackages = superColumn.findViewById(R.id.ll_packages)

        // Must run before populateSuperPackages, because refreshColumn returns early when a type
        // has no state.
        bindColumn(ColumnType.FILM, filmColumn, filmPackages)
        bindColumn(ColumnType.SPORT, sportColumn, sportPackages)
        bindColumn(ColumnType.SUPER, superColumn, superPackages)

        bindColumnHeader(
            filmColumn,
            title = context.getString(R.string.vip_tab_film),
            subtitle = context.getString(R.string.vip_compare_film_subtitle),
        )
        bindColumnHeader(
            sportColumn,
            title = context.getString(R.string.vip_tab_sport),
            subtitle = context.getString(R.string.vip_compare_sport_subtitle),
        )
        bindColumnHeader(
            superColumn,
            title = context.getString(R.string.vip_super_member),
            subtitle = context.getString(R.string.vip_compare_super_subtitle),
            badge = context.getString(R.string.vip_super_recommend_badge),
        )

        populateSuperPackages()
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnSelectionChangedListener(listener: ((Selection?) -> Unit)?) {
        selectionListener = listener
    }

    /**
     * GONE takes the column out of layout, so the remaining weights share the width: film gets
     * 1/2.08, about 48%. The current selection is left unchanged.
     */
    fun setSportColumnVisible(visible: Boolean) {
        sportVisible = visible
        sportColumn.visibility = if (visible) VISIBLE else GONE
    }

    fun getSelection(): Selection? = selection

    /**
     * Inflated without attaching, then added with a zero width and a weight so that LinearLayout
     * distributes the width.
     */
    private fun addColumn(backgroundRes: Int, weight: Float, marginStart: Int): View {
        val column = LayoutInflater.from(context).inflate(
            R.layout.layout_vip_compare_column,
            columnsContainer,
            false,
        )
        column.setBackgroundResource(backgroundRes)
        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight).apply {
            this.marginStart = marginStart
        }
        columnsContainer.addView(column, params)
        return column
    }

    private fun bindColumn(type: ColumnType, column: View, packagesContainer: LinearLayout) {
        val expandView = column.findViewById<TextView>(R.id.tv_column_expand)
        expandView.setOnClickListener { toggleColumn(type) }
        // The subtitle toggles the column only when there is more than one card, the same
        // condition under which refreshColumn shows the expand button.
        column.findViewById<TextView>(R.id.tv_column_subtitle).setOnClickListener {
            if ((columnStates[type]?.packagesContainer?.childCount ?: 0) > 1) {
                toggleColumn(type)
            }
        }
        columnStates[type] = ColumnUiState(
            type = type,
            root = column,
            packagesContainer = packagesContainer,
            expandView = expandView,
        )
    }

    /**
     * Public; a type with no state is ignored.
     */
    fun toggleColumn(type: ColumnType) {
        val state = columnStates[type] ?: return
        val expanded = !state.expanded
        setColumnExpanded(type, expanded)
    }

    /**
     * The flag alone changes nothing on screen; refreshColumn applies it to the cards and the
     * expand label.
     */
    fun setColumnExpanded(type: ColumnType, expanded: Boolean) {
        val state = columnStates[type] ?: return
        state.expanded = expanded
        refreshColumn(type)
    }

    /**
     * Example: with three cards collapsed, index 0 stays visible, 1 and 2 become GONE, and the
     * expand button reads "expand more". With a single card the button is hidden and its label is
     * left untouched.
     */
    private fun refreshColumn(type: ColumnType) {
        val state = columnStates[type] ?: return
        val childCount = state.packagesContainer.childCount
        // While collapsed only the first package stays visible
        for (index in 0 until childCount) {
            val packageView = state.packagesContainer.getChildAt(index)
            packageView.visibility = if (state.expanded || index == 0) VISIBLE else GONE
        }
        val shouldShowExpand = childCount > 1
        state.expandView.setVisible(shouldShowExpand)
        if (!shouldShowExpand) {
            return
        }
        if (state.expanded) {
            state.expandView.text = context.getString(R.string.vip_column_collapse)
            state.expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0)
        } else {
            state.expandView.text = context.getString(R.string.vip_column_expand_more)
            state.expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0)
        }
    }

    private fun bindColumnHeader(column: View, title: String, subtitle: String, badge: String? = null) {
        column.findViewById<TextView>(R.id.tv_column_title).text = title
        column.findViewById<TextView>(R.id.tv_column_subtitle).text = subtitle
        val badgeView = column.findViewById<TextView>(R.id.tv_column_badge)
        // A null or empty badge hides the header badge view.
        if (badge.isNullOrEmpty()) {
            badgeView.setVisible(false)
        } else {
            badgeView.text = badge
            badgeView.setVisible(true)
        }
    }

    /**
     * Clearing first stops repeated calls from duplicating cards; the refresh then applies the
     * collapsed state, so only the first card shows.
     */
    private fun populateSuperPackages() {
        superPackages.removeAllViews()
        superPlaceholders.forEach { placeholder ->
            superPackages.addView(createSuperPackageView(placeholder))
        }
        refreshColumn(ColumnType.SUPER)
    }

    private fun createSuperPackageView(placeholder: SuperPlaceholder): View {
        val packageView = LayoutInflater.from(context).inflate(
            R.layout.item_vip_compare_package,
            superPackages,
            false,
        )
        // Styling runs before the text is set, so the price color already matches the super
        // column.
        applyColumnStyle(packageView, ColumnType.SUPER)
        packageView.findViewById<TextView>(R.id.tv_package_title).text = placeholder.title
        packageView.findViewById<TextView>(R.id.tv_package_desc).text = placeholder.desc
        packageView.findViewById<TextView>(R.id.tv_package_price).text = placeholder.priceHint
        packageView.findViewById<TextView>(R.id.tv_corner_mark).setVisible(false)
        packageView.findViewById<TextView>(R.id.tv_package_tag).let { badgeView ->
            if (placeholder.badge.isNullOrEmpty()) {
                badgeView.setVisible(false)
            } else {
                badgeView.text = placeholder.badge
                badgeView.setVisible(true)
            }
        }
        // selectPackage reads this tag back with a safe cast, so a card without a Selection tag
        // would set selection to null.
        packageView.tag = Selection(ColumnType.SUPER, null)
        packageView.setOnClickListener { selectPackage(it) }
        return packageView
    }

    /**
     * Order matters: the old card is deselected and the text updated before the listener runs, so
     * the listener sees the new getSelection result and summary.
     */
    private fun selectPackage(view: View) {
        selectedPackageView?.isSelected = false
        selectedPackageView = view
        view.isSelected = true
        selection = view.tag as? Selection
        updateSelectionText()
        selectionListener?.invoke(selection)
    }

    private fun updateSelectionText() {
        val current = selection
        // With no selection, or no selected card, the summary line is hidden.
        if (current == null || selectedPackageView == null) {
            selectionText.setVisible(false)
            return
        }
        val columnName = when (current.columnType) {
            ColumnType.FILM -> context.getString(R.string.vip_tab_film)
            ColumnType.SPORT -> context.getString(R.string.vip_tab_sport)
            ColumnType.SUPER -> context.getString(R.string.vip_super_member)
        }
        // Name and price come from the card's text views, not from goods; for super cards the
        // price is the priceHint text.
        val packageName = selectedPackageView?.findViewById<TextView>(R.id.tv_package_title)?.text?.toString().orEmpty()
        val price = selectedPackageView?.findViewById<TextView>(R.id.tv_package_price)?.text?.toString().orEmpty()
        selectionText.text = context.getString(R.string.vip_current_selection_format, columnName, packageName, price)
        selectionText.setBackgroundResource(R.drawable.bg_vip_current_selection)
        // These colors match those applyColumnStyle gives each column's price text.
        selectionText.setTextColor(
            when (current.columnType) {
                ColumnType.FILM -> 0xFF8EBEFF.toInt()
                ColumnType.SPORT -> 0xFFA5D66A.toInt()
                ColumnType.SUPER -> ContextCompat.getColor(context, R.color.ty_vip_gold_2)
            },
        )
        selectionText.setVisible(true)
    }

    /**
     * Clears the type label's background and sets its text and color, plus the price color, for
     * the column.
     */
    private fun applyColumnStyle(view: View, columnType: ColumnType) {
        val typeLabel = view.findViewById<TextView>(R.id.tv_package_column_type)
        val priceView = view.findViewById<TextView>(R.id.tv_package_price)
        typeLabel.background = null
        when (columnType) {
            ColumnType.FILM -> {
                typeLabel.text = context.getString(R.string.vip_tab_film)
                typeLabel.setTextColor(0xFF8EBEFF.toInt())
                priceView.setTextColor(0xFF8EBEFF.toInt())
            }

            ColumnType.SPORT -> {
                typeLabel.text = context.getString(R.string.vip_tab_sport)
                typeLabel.setTextColor(0xFFA5D66A.toInt())
                priceView.setTextColor(0xFFA5D66A.toInt())
            }

            ColumnType.SUPER -> {
                typeLabel.text = context.getString(R.string.vip_super_member)
                typeLabel.setTextColor(ContextCompat.getColor(context, R.color.ty_vip_gold_2))
                priceView.setTextColor(ContextCompat.getColor(context, R.color.ty_vip_gold_2))
            }
        }
    }

    /**
     * Example: 8dp at density 2.0 gives 16px; toInt truncates any fraction.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    /**
     * Per-column UI state. expanded starts false, but only refreshColumn applies it to the views.
     */
    private data class ColumnUiState(
        val type: ColumnType,
        val root: View,
        val packagesContainer: LinearLayout,
        val expandView: TextView,
        var expanded: Boolean = false,
    )
}
