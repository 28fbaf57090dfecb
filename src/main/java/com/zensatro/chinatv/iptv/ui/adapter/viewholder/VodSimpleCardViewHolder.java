/*
 * Binds a titled horizontal strip of cards for two item types, each checked by its own if.
 * HomeDetail items feed their nested data list to a home adapter and get a 10 dp spacing
 * decoration. VodPageData.Cards items feed their cards, tab name and name to a filter-level
 * adapter with stable ids, no item animator and offsets derived from spacingPx. Both add a
 * decoration only when the list has none, since the holder is rebound repeatedly.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jy.ad.sdk.R;

import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.HorizontalItemDecoration;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.misadex.VodCardAdapters;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向简单卡片对应viewholder
 */
public class VodSimpleCardViewHolder extends BaseHomeCardViewHolder {

    /**
     * Field initializers run after the super constructor, so context here is whatever the base
     * constructor left in it; 5 dp is converted to pixels once per holder.
     */
    public final int spacingPx = DisplayUtil.dipToPxWithContext(context, 5.f);
    public List<TabDetailData.HomeDetail.HorizontalData.CardData> cardDataList = new ArrayList<>();
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    public VodSimpleCardViewHolder(@NonNull View itemView) {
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
            // Reset first so a missing data list does not leave the previous item's entries in the
            // field.
            cardDataList = new ArrayList<>();
            if (homeDetail.getData() != null && homeDetail.getData().getData() != null) {
                cardDataList = homeDetail.getData().getData();
                RecyclerView rv_list = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.rv_list);
                // A new horizontal, non-reversed layout manager replaces the old one on each bind.
                rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                adapter = VodCardAdapters.createHomeVodAdapter(context, cardDataList);
                // Guard keeps repeated binds from stacking another 10 dp spacing decoration.
                if (rv_list.getItemDecorationCount() == 0) {
                    rv_list.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPxWithContext(context, 10.f)));
                }
                rv_list.setAdapter(adapter);
            }
        }

        if (itemData instanceof VodPageData.Cards) {
            VodPageData.Cards homeDetail = (VodPageData.Cards) itemData;
            TextView tv_title = cardView.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(homeDetail.getName())) {
                tv_title.setText(homeDetail.getName());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            // Only null is rejected, so an empty card list still builds and attaches an adapter.
            if (homeDetail.getCard() != null) {
                RecyclerView rv_list = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.rv_list);
                rv_list.setHasFixedSize(true);
                // Without an animator, item changes are applied immediately rather than animated.
                rv_list.setItemAnimator(null);
                rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                adapter = VodCardAdapters.createFilterLevelAdapter(
                        context,
                        homeDetail.getType() == 3,
                        homeDetail.getCard(),
                        homeDetail.getTabName(),
                        homeDetail.getName()
                );
                // RecyclerView rejects setHasStableIds once the adapter has observers, so this
                // must come before setAdapter.
                adapter.setHasStableIds(true);
                if (rv_list.getItemDecorationCount() == 0) {
                    HorizontalItemDecoration mDecor = new HorizontalItemDecoration(rv_list);
                    // Offsets are three and two times spacingPx; with spacingPx at 10 they are 30
                    // and 20 pixels.
                    mDecor.setOffset(spacingPx * 3, 2 * spacingPx);
                    rv_list.addItemDecoration(mDecor);
                }
                rv_list.setAdapter(adapter);
            }


        }
    }


}
