/*
 * Shows the user's recently watched videos in a horizontal strip and, below it, a three-column
 * grid of recommendations built from the first few of those videos. initData wires the views and
 * the recommendation adapter, and initViews starts loadWatchHistory, which asks for page 1 of up
 * to 50 records and falls back to loadWatchHistoryList when that answer is empty or fails. Both
 * paths store their result in watchHistories and end in updateHistoryViews, which binds the strip
 * and then either hides the recommendation area or calls loadRecommendations. loadRecommendations
 * uses recommendAdapter in its success callback without a null check, so initData must have run
 * before any recommendation response arrives. The retry button runs loadRecommendations again with
 * the current history.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.RecommendData;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.misadex.ImageLoader2;
import com.misadex.DisplayUtil;
import com.misadex.JsonResultCallback;
import com.misadex.DataSourceRouter;

import java.util.ArrayList;
import java.util.List;

public class RecentVodMoreActivity extends BaseNewActivity {

    /**
     * Section views may be missing from the layout, so every later use of these four checks for
     * null first.
     */
    public View historySection;
    public View recommendSection;
    public View recommendLoading;
    public View recommendError;
    public Button retryRecommendButton;
    /**
     * Unlike the section views, both lists are dereferenced directly in initData, so the layout
     * must contain them.
     */
    public RecyclerView historyRecyclerView;
    public RecyclerView recommendRecyclerView;
    public FilterContentListAdapter recommendAdapter;
    /**
     * Replaced wholesale by each load and never set to null; its order matters because only the
     * first three entries feed the recommendation request.
     */
    public List<WatchHistory> watchHistories = new ArrayList<>();

    /**
     * Launch the screen.
     */
    public static void start(Context context) {
        // A null context makes the call a silent no-op instead of a crash.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, RecentVodMoreActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recent_vod_more;
    }

    @Override
    public void initData() {
        // The back button is optional; when it is absent there is no in-screen way to close
        // besides the system back.
        ImageView back = (ImageView) findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(this::onBackClicked);
        }
        historySection = findViewById(R.id.tv_section_history);
        recommendSection = findViewById(R.id.tv_section_recommend);
        recommendLoading = findViewById(R.id.loading_recommend);
        recommendError = findViewById(R.id.error_recommend);
        retryRecommendButton = findViewById(R.id.btn_retry_recommend);
        historyRecyclerView = findViewById(R.id.rv_history);
        recommendRecyclerView = findViewById(R.id.rv_recommend);
        if (retryRecommendButton != null) {
            retryRecommendButton.setOnClickListener(this::onRetryClicked);
        }

        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setItemAnimator(null);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        historyRecyclerView.setNestedScrollingEnabled(false);
        // Adds the 10dp spacing only once, so calling initData again on the same list does not
        // stack gaps.
        if (historyRecyclerView.getItemDecorationCount() == 0) {
            historyRecyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPxWithContext(this, 10.0F)));
        }

        recommendRecyclerView.setNestedScrollingEnabled(false);
        // Recommendations use a fixed grid of three columns.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recommendRecyclerView.setHasFixedSize(true);
        recommendRecyclerView.setItemAnimator(null);
        recommendAdapter = new FilterContentListAdapter();
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Card card = recommendAdapter.getItem(position);
                // Cards with no positive id are ignored, so a tap on an incomplete card does
                // nothing.
                if (card != null && card.getId() > 0) {
                    // Opens the detail screen with a new empty FavoriteVideoData and the
                    // related_recommend string; only the card id identifies the video.
                    VodActivity.launch(RecentVodMoreActivity.this, card.getId(),
                            new FavoriteVideoData(), getString(R.string.related_recommend), "");
                }
            }
        });
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRetryClicked(View v) {
        loadRecommendations();
    }

    @Override
    public void initViews() {
        // History loading begins the whole chain; recommendations are only requested after history
        // has settled.
        loadWatchHistory();
    }

    public final void loadWatchHistory() {
        // A null body, null records or an empty page are all treated like a failure and passed to
        // the second source, so the section is not hidden until both sources have answered.
        DataSourceRouter.getInstance().fetchWatchHistoryByPageAlt(1, 50, new JsonResultCallback<WatchHistoryData>() {
                    @Override
                    public void onSuccess(WatchHistoryData data) {
                        if (data == null || data.getRecords() == null || data.getRecords().isEmpty()) {
                            loadWatchHistoryList();
                            return;
                        }
                        watchHistories = data.getRecords();
                        updateHistoryViews();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        loadWatchHistoryList();
                    }
                });
    }

    public final void loadWatchHistoryList() {
        // Either outcome ends in updateHistoryViews: null data and failure both become an empty
        // list, so the sections always reach a final state.
        DataSourceRouter.getInstance().fetchWatchHistoryList(2, true, new JsonResultCallback<List<WatchHistory>>() {
                    @Override
                    public void onSuccess(List<WatchHistory> data) {
                        watchHistories = data != null ? data : new ArrayList<>();
                        updateHistoryViews();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        watchHistories = new ArrayList<>();
                        updateHistoryViews();
                    }
                });
    }

    public final void updateHistoryViews() {
        // With no history both the header and the strip are hidden, and the recommendation block
        // below is hidden too.
        if (watchHistories.isEmpty()) {
            if (historySection != null) {
                historySection.setVisibility(View.GONE);
            }
            if (historyRecyclerView != null) {
                historyRecyclerView.setVisibility(View.GONE);
            }
        } else {
            if (historySection != null) {
                historySection.setVisibility(View.VISIBLE);
            }
            if (historyRecyclerView != null) {
                historyRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on every call, so each reload rebinds the whole strip
                // rather than updating rows in place.
                RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter =
                        AdapterUtils.createAdapter(this, watchHistories,
                                R.layout.item_me_watch_history_list,
                                new AdapterUtils.ItemBinder<WatchHistory>() {
                                    @Override
                                    public void bindItem(int position, AdapterUtils.RecyclerViewHolder holder, WatchHistory data) {
                                        ImageView image = (ImageView) holder.findView(cn.jy.ad.sdk.R.id.iv_image);
                                        TextView name = (TextView) holder.findView(R.id.tv_name);
                                        TextView progressText = (TextView) holder.findView(R.id.tv_progress);
                                        ProgressBar progressBar = (ProgressBar) holder.findView(com.velrilio.adscope.R.id.progress_bar);
                                        // The placeholder is set before any load so a recycled row
                                        // with no image URL does not keep the previous video's
                                        // picture.
                                        image.setImageResource(R.drawable.ic_default_vertical);
                                        if (!TextUtils.isEmpty(data.getImg())) {
                                            ImageLoader2.loadImage(image, data.getImg(), DisplayUtil.dipToPx(100.0F), DisplayUtil.dipToPx(143.0F), true);
                                        }
                                        // Movies, matched by channel name in simplified or
                                        // traditional script, show just the title; other videos
                                        // append the episode number, so a name "Show" with num 5
                                        // becomes "Show 第5集". An empty name always shows "".
                                        if (data.getChName() != null && ("电影".equals(data.getChName()) || "電影".equals(data.getChName()))) {
                                            name.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
                                        } else {
                                            name.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName() + " 第" + data.getNum() + "集");
                                        }

                                        if (data.getPlayProgress() > 0 && data.getTotalProgress() > 0) {
                                            // Multiplying by 100L keeps the product in long
                                            // arithmetic before dividing, and the division
                                            // truncates: 1800 of 3600 gives 50, and 1799 of 3600
                                            // gives 49.
                                            int progressPercent = (int) (data.getPlayProgress() * 100L / data.getTotalProgress());
                                            progressText.setVisibility(View.VISIBLE);
                                            progressText.setText("观看至" + progressPercent + "%");
                                            // The progress bar is optional in the row layout,
                                            // unlike the progress text.
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.VISIBLE);
                                                progressBar.setMax(100);
                                                progressBar.setProgress(progressPercent);
                                            }
                                        } else {
                                            progressText.setVisibility(View.GONE);
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                },
                                new AdapterUtils.ItemClickListener<WatchHistory>() {
                                    @Override
                                    public void onItemClick(int position, WatchHistory data) {
                                        // Rows without a positive content id cannot be opened, so
                                        // the tap is dropped.
                                        if (data == null || data.getCid() <= 0) {
                                            return;
                                        }
                                        // Copies the id, plus image and name only when they are
                                        // non-empty, so the detail screen gets whatever preview
                                        // data the history row has.
                                        FavoriteVideoData videoData = new FavoriteVideoData();
                                        videoData.setId(data.getCid());
                                        if (!TextUtils.isEmpty(data.getImg())) {
                                            videoData.setImg(data.getImg());
                                        }
                                        if (!TextUtils.isEmpty(data.getName())) {
                                            videoData.setName(data.getName());
                                        }
                                        // The history type is narrowed to int to fit
                                        // FavoriteVideoData.
                                        videoData.setType((int) data.getType());
                                        VodActivity.launch(RecentVodMoreActivity.this, data.getCid(),
                                                videoData, getString(R.string.recent_watched), "");
                                    }
                                });
                historyRecyclerView.setAdapter(adapter);
            }
        }

        // The count is zero only when the history is empty; in that case the loading and error
        // views are also hidden so no stale state from an earlier request remains.
        int recommendCount = Math.min(3, watchHistories.size());
        if (recommendCount == 0) {
            if (recommendSection != null) {
                recommendSection.setVisibility(View.GONE);
            }
            if (recommendRecyclerView != null) {
                recommendRecyclerView.setVisibility(View.GONE);
            }
            if (recommendLoading != null) {
                recommendLoading.setVisibility(View.GONE);
            }
            if (recommendError != null) {
                recommendError.setVisibility(View.GONE);
            }
            return;
        }

        // Only the section header is shown here; loadRecommendations decides which of loading,
        // error or grid appears.
        if (recommendSection != null) {
            recommendSection.setVisibility(View.VISIBLE);
        }
        loadRecommendations();
    }

    public final void loadRecommendations() {
        // Recomputed here because the retry button calls this method directly, and an empty
        // history returns before any view changes or network call.
        int recommendCount = Math.min(3, watchHistories.size());
        if (recommendCount == 0) {
            return;
        }
        // Joins the content ids of the first one to three history entries with commas: ids 12, 34
        // and 56 become "12,34,56", and a single entry gives just "12".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < recommendCount; i++) {
            if (i > 0) {
                ids.append(",");
            }
            ids.append(watchHistories.get(i).getCid());
        }
        // While the request is pending only the loading view shows; the error view and the grid
        // stay hidden.
        if (recommendLoading != null) {
            recommendLoading.setVisibility(View.VISIBLE);
        }
        if (recommendError != null) {
            recommendError.setVisibility(View.GONE);
        }
        if (recommendRecyclerView != null) {
            recommendRecyclerView.setVisibility(View.GONE);
        }
        DataSourceRouter.getInstance().fetchRecommendByString(ids.toString(), new JsonResultCallback<RecommendData>() {
                    @Override
                    public void onSuccess(RecommendData data) {
                        if (recommendLoading != null) {
                            recommendLoading.setVisibility(View.GONE);
                        }
                        if (recommendError != null) {
                            recommendError.setVisibility(View.GONE);
                        }
                        if (recommendRecyclerView != null) {
                            recommendRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // A null response or a null card list becomes an empty list, so the
                        // adapter is always given non-null data.
                        List<Card> cards = data != null && data.getCard() != null ? data.getCard() : new ArrayList<>();
                        recommendAdapter.setNewData(cards);
                        // With no cards the grid is hidden again, while the section header set
                        // visible earlier stays on screen.
                        if (cards.isEmpty() && recommendRecyclerView != null) {
                            recommendRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        if (recommendLoading != null) {
                            recommendLoading.setVisibility(View.GONE);
                        }
                        if (recommendError != null) {
                            // The error view appears so the user can retry; the grid is hidden and
                            // emptied.
                            recommendError.setVisibility(View.VISIBLE);
                        }
                        if (recommendRecyclerView != null) {
                            recommendRecyclerView.setVisibility(View.GONE);
                            // Clearing happens only when the grid view exists, so stale cards from
                            // a previous success may remain in the adapter otherwise.
                            recommendAdapter.setNewData(new ArrayList<>());
                        }
                    }
                });
    }
}
