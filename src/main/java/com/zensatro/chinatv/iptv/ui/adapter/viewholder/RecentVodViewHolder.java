/*
 * Shows the recent watch history as a horizontal row of cards, each with a cover, a title and a
 * percentage watched. A new adapter is built on every bind from the section's list. Tapping a card
 * builds a FavoriteVideoData summary and opens VodActivity. The optional more link opens
 * RecentVodMoreActivity.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.RecentVodSectionItem;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.RecentVodMoreActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.misadex.ImageLoader2;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentVodViewHolder extends BaseHomeCardViewHolder {

    public RecentVodViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AbsMultiListItem item) {
        if (!(item instanceof RecentVodSectionItem)) {
            return;
        }

        RecentVodSectionItem section = (RecentVodSectionItem) item;
        List<WatchHistory> list = section.getList();
        // A null list is treated as empty, so an adapter is still set and rows from a previous
        // bind are cleared.
        if (list == null) {
            list = new ArrayList<>();
        }

        View tvMore = cardView.findViewById(R.id.tv_more);
        if (tvMore != null) {
            tvMore.setOnClickListener(this::onMoreClicked);
        }

        RecyclerView rvList = cardView.findViewById(R.id.rv_list);
        rvList.setHasFixedSize(true);
        // With item animations turned off, replacing the adapter on each bind swaps the rows
        // without animating them.
        rvList.setItemAnimator(null);
        rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The 10dp spacing is converted to pixels, and the decoration is added only once so that
        // rebinding does not stack more spacing.
        if (rvList.getItemDecorationCount() == 0) {
            rvList.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPxWithContext(context, 10.0F)));
        }

        RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter = AdapterUtils.createAdapter(
                context,
                list,
                R.layout.item_me_watch_history_list,
                new AdapterUtils.ItemBinder<WatchHistory>() {
                    @Override
                    public void bindItem(int position, AdapterUtils.RecyclerViewHolder holder, WatchHistory data) {
                        ImageView ivImage = (ImageView) holder.findView(cn.jy.ad.sdk.R.id.iv_image);
                        TextView tvName = (TextView) holder.findView(R.id.tv_name);
                        TextView tvProgress = (TextView) holder.findView(R.id.tv_progress);
                        ProgressBar progressBar = (ProgressBar) holder.findView(com.velrilio.adscope.R.id.progress_bar);
                        // The default image is set first, so a recycled row never shows an earlier
                        // cover while loading or when this entry has no image.
                        ivImage.setImageResource(R.drawable.ic_default_vertical);
                        if(!TextUtils.isEmpty(data.getImg())){
                            // 按小卡片尺寸（100dp x 143dp）加载封面
                            ImageLoader2.loadImageSized(
                                    ivImage,
                                    data.getImg(),
                                    DisplayUtil.dipToPx(100.0F),
                                    DisplayUtil.dipToPx(143.0F),
                                    true);
                        }
                        // When the channel name is 电影 or 電影 the name is shown alone; otherwise an
                        // episode suffix is added, e.g. name X with num 3 gives "X 第3集". An empty
                        // name gives empty text with no suffix.
                        if (data.getChName() != null && ("电影".equals(data.getChName()) || "電影".equals(data.getChName()))) {
                            tvName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
                        } else {
                            tvName.setText(TextUtils.isEmpty(data.getName()) ? "" : (data.getName() + " 第" + data.getNum() + "集"));
                        }

                        // Both values must be positive, which also avoids dividing by zero; the
                        // percentage is truncated, e.g. 1799 of 3600 gives 49, shown as 观看至49% and
                        // used as the bar's value out of 100.
                        if (data.getPlayProgress() > 0 && data.getTotalProgress() > 0) {
                            int play = (int) (data.getPlayProgress() * 100 / data.getTotalProgress());
                            tvProgress.setVisibility(View.VISIBLE);
                            tvProgress.setText("观看至" + play + "%");
                            // The bar is looked up by an id from another package's R class and may
                            // be missing, so it is null-checked, while tvProgress is used
                            // directly.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setMax(100);
                                progressBar.setProgress(play);
                            }
                        } else {
                            tvProgress.setVisibility(View.GONE);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                },
                new AdapterUtils.ItemClickListener<WatchHistory>() {
                    @Override
                    public void onItemClick(int position, WatchHistory data) {
                        // Entries without a positive cid are ignored and open nothing.
                        if (data == null || data.getCid() <= 0) {
                            return;
                        }
                        // The summary gets the id, the image and the name only when they are
                        // non-empty, and the type narrowed to int; it is passed with the
                        // recent_watched string as the source label and an empty last argument.
                        FavoriteVideoData s = new FavoriteVideoData();
                        s.setId(data.getCid());
                        if (!TextUtils.isEmpty(data.getImg())) {
                            s.setImg(data.getImg());
                        }
                        if (!TextUtils.isEmpty(data.getName())) {
                            s.setName(data.getName());
                        }
                        s.setType((int) data.getType());
                        VodActivity.launch(context, data.getCid(), s, context.getString(R.string.recent_watched), "");
                    }
                });
        rvList.setAdapter(adapter);
    }

    private void onMoreClicked(View v) {
        RecentVodMoreActivity.start(context);
    }
}
