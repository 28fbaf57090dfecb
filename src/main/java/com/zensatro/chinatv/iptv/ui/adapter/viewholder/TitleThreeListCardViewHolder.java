/*
 * Binds a titled block of cards laid out in a three-column grid, choosing a branch by the concrete
 * type of the item. HomeDetail items feed their nested data list to a home adapter and get grid
 * spacing; CardList items feed their cards to a card adapter wired to clickListener;
 * VodPageData.Cards items set the title and grid layout. Every branch looks up the title and list
 * views from cardView and hides the title when the name is empty.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jy.ad.sdk.R;

import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.CardList;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.GridSpacingItemDecoration;
import com.misadex.VodCardAdapters;

import java.util.ArrayList;
import java.util.List;

public class TitleThreeListCardViewHolder extends BaseHomeCardViewHolder {

    /**
     * Data list of the last bound HomeDetail; bind replaces it with an empty list first so a
     * missing list does not keep the previous item's entries.
     */
    public List<TabDetailData.HomeDetail.HorizontalData.CardData> cardDataList = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    /**
     * Read only when a CardList item is bound, so it must be assigned before that bind; later
     * assignments do not reach an adapter already built.
     */
    public AdapterUtils.ItemClickListener clickListener;

    public TitleThreeListCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AbsMultiListItem itemData) {
        if (itemData instanceof TabDetailData.HomeDetail) {
            TabDetailData.HomeDetail homeDetail = (TabDetailData.HomeDetail) itemData;
            TextView tv_title = cardView.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(homeDetail.getName())) {
                tv_title.setText(homeDetail.getName());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            cardDataList = new ArrayList<>();
            // Both levels are checked; if either is null the grid is left as the previous bind set
            // it.
            if (homeDetail.getData() != null && homeDetail.getData().getData() != null) {
                cardDataList = homeDetail.getData().getData();
                RecyclerView rv_list = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.rv_list);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                rv_list.setLayoutManager(layoutManager);
                rv_list.setHasFixedSize(true);
                // Span count 3 and this spacing go to the decoration, which decides how the value
                // maps to pixels.
                int spacing = 8;
                GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(context, 3, spacing);
                // A holder is rebound many times; adding only when none exists stops spacing from
                // stacking with each bind, and the newly built decoration is simply dropped
                // otherwise.
                if (rv_list.getItemDecorationCount() == 0) {
                    rv_list.addItemDecoration(itemDecoration);
                }
                adapter = VodCardAdapters.createHomeVodNewAdapter(context, cardDataList);
                rv_list.setAdapter(adapter);
            }
        } else if (itemData instanceof CardList) {
            CardList cardList = (CardList) itemData;
            TextView tv_title = cardView.findViewById(R.id.tv_title);
            // Hidden first, then shown only when there is a non-empty name to put in it.
            tv_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cardList.getName())) {
                tv_title.setText(cardList.getName());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            // A null or empty card list leaves the grid as it was.
            if (cardList.getCards() != null && cardList.getCards().size() > 0) {
                this.cards = cardList.getCards();
                RecyclerView rv_list = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.rv_list);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                rv_list.setLayoutManager(layoutManager);
                rv_list.setHasFixedSize(true);
                // Uses the cards field assigned just above.
                adapter = VodCardAdapters.createCardAdapter(context, cards, clickListener);
                rv_list.setAdapter(adapter);
            }
        } else if (itemData instanceof VodPageData.Cards) {
            // This local shadows the cards field, which is reached through this.cards below.
            VodPageData.Cards cards = (VodPageData.Cards) itemData;
            TextView tv_title = cardView.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cards.getName())) {
                tv_title.setText(cards.getName());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            if (cards.getCard() != null && cards.getCard().size() > 0) {
                this.cards = cards.getCard();
                RecyclerView rv_list = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.rv_list);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                rv_list.setLayoutManager(layoutManager);
                rv_list.setHasFixedSize(true);
            }
        }
    }
}
