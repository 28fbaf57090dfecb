/*
 * Builds a vertical stack of horizontal RecyclerView rows, each backed by its own adapter, plus a
 * titled row of personalised labels. Each init method loads a row's options with its first option
 * selected; initLabelList also fills the personalised row from the same list. A tap updates that
 * row's selection, clears the personalised selection when it comes from another row, and forwards
 * the position to the onFilterClick listener. resetFilter puts the rows back to their first
 * options without calling the listener.
 */
package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.ui.adapter.CustomLabelFilterAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover filter panel: one sideways row each for channel, label, country, year, status and
 * sort (the first option of each selected), and a row of personalised labels. The personalised row
 * shows the labels after the first ("all") option and reports taps by their index in the label
 * list. Choosing a personalised label clears nothing else; choosing in any other row clears it.
 */
public class FilterView extends LinearLayout {
    /**
     * Row adapters in the order their rows are stacked: channel, label, country, year, status,
     * sort.
     */
    private final FilterAdapter categoryAdapter = new FilterAdapter();
    private final FilterAdapter labelAdapter = new FilterAdapter();
    private final FilterAdapter countryAdapter = new FilterAdapter();
    private final FilterAdapter timeAdapter = new FilterAdapter();
    private final FilterAdapter statusAdapter = new FilterAdapter();
    private final FilterAdapter sortAdapter = new FilterAdapter();
    private final CustomLabelFilterAdapter customLabelAdapter = new CustomLabelFilterAdapter();
    private final TextView customLabelTitle;
    /**
     * May stay null; every tap checks it before calling, so taps before setOnFilterClick only
     * change the selection.
     */
    private onFilterClick listener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#141414"));
        int pad = dp(8);
        setPadding(0, pad, 0, pad);
        addRow(categoryAdapter, position -> {
            select(categoryAdapter, position);
            if (listener != null) listener.onCategoryClick(position);
        });
        addRow(labelAdapter, position -> {
            select(labelAdapter, position);
            if (listener != null) listener.onLabelClick(position);
        });
        addRow(countryAdapter, position -> {
            select(countryAdapter, position);
            if (listener != null) listener.onCountryClick(position);
        });
        addRow(timeAdapter, position -> {
            select(timeAdapter, position);
            if (listener != null) listener.onTimeClick(position);
        });
        addRow(statusAdapter, position -> {
            select(statusAdapter, position);
            if (listener != null) listener.onStatusClick(position);
        });
        addRow(sortAdapter, position -> {
            select(sortAdapter, position);
            if (listener != null) listener.onSortClick(position);
        });
        customLabelTitle = new TextView(context);
        customLabelTitle.setText("个性标签");
        customLabelTitle.setTextColor(Color.parseColor("#808080"));
        customLabelTitle.setPadding(dp(15), dp(6), dp(15), dp(2));
        addView(customLabelTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // -1 means no personalised label is selected, so none is highlighted at first.
        customLabelAdapter.selectPosition = -1;
        addRow(customLabelAdapter, position -> {
            // The personalised row sets its own selection instead of using select, so it leaves
            // the other rows as they are.
            customLabelAdapter.selectPosition = position;
            customLabelAdapter.notifyDataSetChanged();
            // Row positions are shifted by one because the row starts at the label list's second
            // entry; with labels ["全部", "A", "B"], tapping B (row position 1) reports 2.
            if (listener != null) listener.onCustomLabelClick(position + 1);
        });
        // Hidden until initLabelList supplies at least two labels.
        customLabelTitle.setVisibility(GONE);
    }

    private interface RowClick {
        void onClick(int position);
    }

    /**
     * Rows appear top to bottom in the order this is called.
     */
    private void addRow(com.chad.library.adapter.base.BaseQuickAdapter<String, ?> adapter, RowClick click) {
        RecyclerView row = new RecyclerView(getContext());
        row.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        row.setOverScrollMode(OVER_SCROLL_NEVER);
        row.setPadding(dp(10), 0, dp(10), 0);
        row.setClipToPadding(false);
        row.setAdapter(adapter);
        // Relays the adapter's item click position to the row's handler.
        adapter.setOnItemClickListener((a, view, position) -> click.onClick(position));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void select(FilterAdapter adapter, int position) {
        adapter.setSelectPosition(position);
        clearCustomLabel();
    }

    private void clearCustomLabel() {
        customLabelAdapter.selectPosition = -1;
        customLabelAdapter.notifyDataSetChanged();
    }

    public void setOnFilterClick(onFilterClick listener) {
        this.listener = listener;
    }

    public void initCategoryList(List<String> list) {
        setList(categoryAdapter, list);
    }

    public void initLabelList(List<String> list) {
        setList(labelAdapter, list);
        // A null list or one with fewer than two entries gives an empty personalised row and hides
        // its title; otherwise the entries after the first are copied, so later changes to the
        // caller's list do not reach the row.
        List<String> custom = list == null || list.size() < 2 ? new ArrayList<>() : new ArrayList<>(list.subList(1, list.size()));
        // A new list drops the old personalised selection, whose position may not exist in it.
        customLabelAdapter.selectPosition = -1;
        customLabelAdapter.setNewData(custom);
        customLabelTitle.setVisibility(custom.isEmpty() ? GONE : VISIBLE);
    }

    public void initCountryList(List<String> list) {
        setList(countryAdapter, list);
    }

    public void initTimeList(List<String> list) {
        setList(timeAdapter, list);
    }

    public void initStatusList(List<String> list) {
        setList(statusAdapter, list);
    }

    public void initSortList(List<String> list) {
        setList(sortAdapter, list);
    }

    private void setList(FilterAdapter adapter, List<String> list) {
        // Set before setNewData so the new items are bound with the first option selected.
        adapter.selectPosition = 0;
        adapter.setNewData(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    /**
     * Every row back to its first option; the channel row too unless the reset comes from a
     * personalised label, which also keeps its own selection.
     */
    public void resetFilter(boolean comeFromCustomLabel) {
        if (!comeFromCustomLabel) {
            categoryAdapter.setSelectPosition(0);
            clearCustomLabel();
        }
        // The label, country, year, status and sort rows are reset in both cases.
        labelAdapter.setSelectPosition(0);
        countryAdapter.setSelectPosition(0);
        timeAdapter.setSelectPosition(0);
        statusAdapter.setSelectPosition(0);
        sortAdapter.setSelectPosition(0);
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface onFilterClick {
        void onCategoryClick(int position);

        void onLabelClick(int position);

        void onCountryClick(int position);

        void onTimeClick(int position);

        void onStatusClick(int position);

        void onSortClick(int position);

        void onCustomLabelClick(int position);
    }
}
