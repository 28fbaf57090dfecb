/*
 * Binds a home-detail item to a three-column grid of cards inside the card view, building a fresh
 * adapter on every bind that has card data.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.GridSpacingItemDecoration;
import com.misadex.VodCardAdapters;

import java.util.ArrayList;
import java.util.List;

public class FeedCardViewHolder extends BaseHomeCardViewHolder {

    /**
     * Reset to a new empty list on each bind of a HomeDetail, and then replaced by the item's
     * nested list when that list exists.
     */
    public List<TabDetailData.HomeDetail.HorizontalData.CardData> cards = new ArrayList<>();
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    public FeedCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AbsMultiListItem item) {
        if (item instanceof TabDetailData.HomeDetail) {
            TabDetailData.HomeDetail cards = (TabDetailData.HomeDetail) item;
            this.cards = new ArrayList<>();
            // Both levels of nesting must be non-null; otherwise the RecyclerView is left
            // untouched and keeps whatever adapter it had.
            if (cards.getData() != null && cards.getData().getData() != null) {
                this.cards = cards.getData().getData();
                RecyclerView rv_list = cardView.findViewById(R.id.rv_list);
                // The span count of 3 matches the decoration's 3 columns with spacing 8; the
                // decoration is added only once because decorations would pile up when this holder
                // is rebound.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                rv_list.setLayoutManager(layoutManager);
                rv_list.setHasFixedSize(false);
                if (rv_list.getItemDecorationCount() == 0) {
                    rv_list.addItemDecoration(new GridSpacingItemDecoration(context, 3, 8));
                }
                // The adapter receives the same list reference that is stored in cards.
                this.adapter = VodCardAdapters.createHomeVodNewAdapter(context, this.cards);
                rv_list.setAdapter(adapter);
            }
        }
    }

}
