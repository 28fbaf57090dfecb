/*
 * Binds a FullEpisodeData item into a seven-column grid of episodes, using a new
 * FullVodEpisodeListAdapter on each bind. An optional heading shows the episode name. The
 * recyclerView field is set to the grid found in the current card on every bind.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jy.ad.sdk.R;

import com.zensatro.chinatv.iptv.model.bean.FullEpisodeData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.ui.adapter.FullVodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TitleLineTenViewHolder extends BaseHomeCardViewHolder {

    public List<VodInfoData.Videos> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    public int itemCount = 0;

    public TitleLineTenViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AbsMultiListItem item) {
        // Other item types return without changing the view.
        if (item instanceof FullEpisodeData) {
            FullEpisodeData cards = (FullEpisodeData) item;
            // The title id comes from the imported R class of another package, while the grid id
            // uses the app package's R, which is why that one is fully qualified.
            TextView tv_title = cardView.findViewById(R.id.tv_title);
            recyclerView = cardView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.rv_list);
            // The 7 columns match the decoration's span of 7 with spacing 10; the decoration is
            // added once because rebinding a recycled holder would otherwise stack it.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
            recyclerView.setLayoutManager(layoutManager);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 7, 10));
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            // The adapter is attached first and then given the episode list through setNewData.
            FullVodEpisodeListAdapter episodeAdapter = new FullVodEpisodeListAdapter();
            recyclerView.setAdapter(episodeAdapter);
            episodeAdapter.setNewData(cards.getAllEpisodes());

            tv_title.setVisibility(View.GONE);

            // The heading is shown only for a non-empty episode name; otherwise it stays hidden,
            // so a recycled card does not keep an earlier title.
            if (!TextUtils.isEmpty(cards.getEpisodeName())) {
                tv_title.setText(cards.getEpisodeName());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
        }
    }
}
