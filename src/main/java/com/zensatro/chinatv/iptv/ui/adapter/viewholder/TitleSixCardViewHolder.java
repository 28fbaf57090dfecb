/*
 * Binds a titled card block that shows its cards six at a time in a three-column grid, with a
 * switch control that cycles through the pages. bind resets pages and pageIndex, cuts the card
 * list into consecutive slices of six, and attaches an adapter for the first slice. The click
 * listener, installed anew on every bind, reads the same pages and pageIndex fields, advances the
 * index with wrap-around and attaches a fresh adapter for that slice.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jy.ad.sdk.R;

import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.misadex.VodCardAdapters;

import java.util.ArrayList;
import java.util.List;

public class TitleSixCardViewHolder extends BaseHomeCardViewHolder {

    public RecyclerView rvList;
    public List<Card> cards = new ArrayList<>();
    /**
     * Each entry is a subList view of cards, so 14 cards give pages of 6, 6 and 2.
     */
    public List<List<Card>> pages = new ArrayList<>();
    /**
     * Position in pages of the slice on screen; the listener keeps it between 0 and pages.size() -
     * 1.
     */
    public int pageIndex = 0;
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    public TitleSixCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AbsMultiListItem itemData) {
        if (itemData instanceof VodPageData.Cards) {
            VodPageData.Cards cards = (VodPageData.Cards) itemData;
            TextView tv_title = cardView.findViewById(R.id.tv_title);
            rvList = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.rv_list);
            // Three columns, so a full page of six fills two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            rvList.setLayoutManager(layoutManager);
            rvList.setHasFixedSize(true);
            LinearLayout llSwitch = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.ll_switch);
            llSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // nothing to switch to without any page
                    if (pages.isEmpty()) {
                        return;
                    }
                    // Wraps after the last page: with three pages the index goes 0, 1, 2, 0.
                    if (pageIndex < pages.size() - 1) {
                        pageIndex++;
                    } else {
                        pageIndex = 0;
                    }
                    // The tab name and name come from the item captured by the most recent bind,
                    // since each bind replaces this listener.
                    adapter = VodCardAdapters.createFilterContentAdapter(context, pages.get(pageIndex), cards.getTabName(),cards.getName());
                    rvList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            });

            tv_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cards.getName())) {
                tv_title.setText(cards.getName());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            // Clearing before refilling keeps slices of a previously bound item out of this one
            // and restarts the switch at the first page.
            pages.clear();
            pageIndex = 0;
            if (cards.getCard() != null && cards.getCard().size() > 0) {
                this.cards = cards.getCard();
                // split the cards into pages of six
                for (int i = 0; i < this.cards.size(); i += 6) {
                    // Math.min trims the last slice; for 14 cards i runs 0, 6, 12, giving ranges
                    // 0–6, 6–12 and 12–14.
                    pages.add(this.cards.subList(i, Math.min(i + 6, this.cards.size())));
                }
                adapter = VodCardAdapters.createFilterContentAdapter(context, pages.get(pageIndex), cards.getTabName(),cards.getName());
                rvList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
