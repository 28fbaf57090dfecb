/*
 * Shows release months as vertical rows, each with a backdrop feature of its first title, a year
 * and month label, and a sideways strip of posters that loads more titles as the user scrolls
 * right. The outer adapter owns the month list. Each MonthViewHolder binds one month and gives
 * that month's own item list to its PosterAdapter, so pages that loadMore appends later land in
 * the same list the strip draws from. The set loadingMonths is shared by all rows and keyed by
 * month label, so a month has at most one fetch in flight. A finished fetch notifies each live
 * holder still bound to that month object.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.NewReleasesMonthData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.misadex.DataSourceRouter;
import com.misadex.ImageLoader2;
import com.misadex.JsonResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class NewReleasesMonthAdapter extends RecyclerView.Adapter<NewReleasesMonthAdapter.MonthViewHolder> {

    /**
     * Rows in display order. onBindViewHolder reads positions straight from here, so any direct
     * change to this list needs a matching notify call.
     */
    public final List<NewReleasesMonthData> items = new ArrayList<>();
    /**
     * Month labels with a page request in flight. An entry is added just before a fetch and
     * removed on success or failure, and loadMore skips any month found here.
     */
    public final Set<String> loadingMonths = new HashSet<>();
    /**
     * Holders created by this adapter, held weakly, so a page response can reach whichever row
     * currently shows its month.
     */
    private final Set<MonthViewHolder> holders = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Replaces all rows with the contents of the given list, and null leaves the adapter empty;
     * the whole list is then redrawn.
     */
    public void setData2(List<NewReleasesMonthData> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one month at the end unless it is null, has no label, or its label is already
     * present; adding 2024-05 twice inserts one row.
     */
    public void addMonth(NewReleasesMonthData month) {
        if (month == null || TextUtils.isEmpty(month.getMonth())) {
            return;
        }
        for (NewReleasesMonthData item : items) {
            if (TextUtils.equals(item.getMonth(), month.getMonth())) {
                return;
            }
        }
        items.add(month);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Returns the smallest month label by String.compareTo, skipping null rows and empty labels,
     * or null when no row has a label; from 2024-05 and 2024-03 it returns 2024-03. The order is
     * by characters, so it matches calendar order only for labels of equal width.
     */
    public String getOldestMonth() {
        String oldest = null;
        for (NewReleasesMonthData item : items) {
            if (item == null || TextUtils.isEmpty(item.getMonth())) {
                continue;
            }
            if (oldest == null || item.getMonth().compareTo(oldest) < 0) {
                oldest = item.getMonth();
            }
        }
        return oldest;
    }

    /**
     * Same scan as getOldestMonth but keeps the largest label, so from 2024-03 and 2024-05 it
     * returns 2024-05.
     */
    public String getNewestMonth() {
        String newest = null;
        for (NewReleasesMonthData item : items) {
            if (item == null || TextUtils.isEmpty(item.getMonth())) {
                continue;
            }
            if (newest == null || item.getMonth().compareTo(newest) > 0) {
                newest = item.getMonth();
            }
        }
        return newest;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_release_month_row, parent, false);
        MonthViewHolder holder = new MonthViewHolder(view);
        // Registered so a finished page fetch can find this holder; the weak set does not keep the
        // holder alive.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {

        public final ImageView backgroundView;
        public final View featureLayout;
        public final TextView featureName;
        public final TextView moreView;
        public final TextView yearView;
        public final TextView monthView;
        public final TextView emptyView;
        public final RecyclerView cardsView;
        public final PosterAdapter posterAdapter = new PosterAdapter();

        public NewReleasesMonthData month;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_bg);
            featureLayout = itemView.findViewById(R.id.ll_feature);
            featureName = itemView.findViewById(R.id.tv_name);
            moreView = itemView.findViewById(R.id.tv_more);
            yearView = itemView.findViewById(R.id.tv_year);
            monthView = itemView.findViewById(R.id.tv_month);
            emptyView = itemView.findViewById(R.id.tv_row_empty);
            cardsView = itemView.findViewById(R.id.rv_cards);
            cardsView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            cardsView.setItemAnimator(null);
            cardsView.setNestedScrollingEnabled(false);
            cardsView.setAdapter(posterAdapter);
            // Poster taps take the same openItem path as the feature block.
            posterAdapter.setOnItemClickListener(this::openItem);
            cardsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only a rightward scroll, with positive dx, can bring the end of the strip
                    // into view, so other scroll events skip the page check.
                    if (dx <= 0) {
                        return;
                    }
                    loadMore();
                }
            });
        }

        /**
         * Binds one month to this row. A month whose list is null gets a new empty list stored
         * back on it, so the strip and the pages loadMore appends later share one list object. The
         * strip goes back to its start, and the page check is posted so that it runs after the new
         * posters are laid out and the last visible position is known.
         */
        public void bind(NewReleasesMonthData data) {
            month = data;
            bindMonthLabel(data == null ? null : data.getMonth());
            List<NewReleasesMonthData.NewReleaseItem> itemList = data != null && data.getList() != null
                    ? data.getList() : new ArrayList<>();
            if (data != null && data.getList() == null) {
                data.setList(itemList);
            }
            // The month's first item doubles as the feature at the top of the row; an empty month
            // clears the feature.
            bindFeature(itemList.isEmpty() ? null : itemList.get(0));
            boolean empty = itemList.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            cardsView.setVisibility(empty ? View.GONE : View.VISIBLE);
            posterAdapter.setData(itemList);
            cardsView.scrollToPosition(0);
            cardsView.post(this::loadMore);
        }

        /**
         * Uses posterUrl as the backdrop, or img when posterUrl is empty, and lets both the
         * feature block and the more label open the item. A null item clears the image and name
         * and removes the block's click handler, so a reused row does not open an earlier title.
         */
        public final void bindFeature(NewReleasesMonthData.NewReleaseItem item) {
            if (item == null) {
                backgroundView.setImageDrawable(null);
                featureName.setText("");
                moreView.setVisibility(View.GONE);
                featureLayout.setOnClickListener(null);
                return;
            }
            String backdrop = TextUtils.isEmpty(item.getPosterUrl()) ? item.getImg() : item.getPosterUrl();
            ImageLoader2.loadBackdropImage(backgroundView, backdrop, false, true);
            featureName.setText(item.getName() == null ? "" : item.getName());
            moreView.setVisibility(View.VISIBLE);
            View.OnClickListener click = view -> openItem(item);
            moreView.setOnClickListener(click);
            featureLayout.setOnClickListener(click);
        }

        /**
         * Fetches the next page for this row's month when the strip is near its end. It returns
         * early if the month has no label, has no more pages, is already loading, or the strip is
         * empty. Otherwise the last visible poster must be within the last three: with 20 posters
         * the last visible index must be at least 17.
         */
        public final void loadMore() {
            if (month == null || !month.isHasMore() || TextUtils.isEmpty(month.getMonth())) {
                return;
            }
            if (loadingMonths.contains(month.getMonth())) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) cardsView.getLayoutManager();
            if (layoutManager == null || posterAdapter.getItemCount() == 0) {
                return;
            }
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            if (lastVisible < posterAdapter.getItemCount() - 3) {
                return;
            }
            // The month object and its key are captured now because this holder may be rebound to
            // another month before the response arrives.
            final NewReleasesMonthData targetMonth = month;
            final String monthKey = targetMonth.getMonth();
            // Asks for the page after the last one stored, with a size of 30 when the month gives
            // none above zero; page 1 with size 0 requests page 2 with size 30.
            final int nextPage = targetMonth.getPage() + 1;
            final int pageSize = targetMonth.getPageSize() > 0 ? targetMonth.getPageSize() : 30;
            // Marked before the call so a second scroll event, or another row bound to the same
            // month, does not start a duplicate request.
            loadingMonths.add(monthKey);
            DataSourceRouter.getInstance().fetchNewReleasesMonth(monthKey, nextPage, pageSize, new JsonResultCallback<NewReleasesMonthData>() {
                @Override
                public void onSuccess(NewReleasesMonthData data) {
                    loadingMonths.remove(monthKey);
                    // A missing or empty page ends paging for this month, so later scrolls stop at
                    // the hasMore check.
                    if (data == null || data.getList() == null || data.getList().isEmpty()) {
                        targetMonth.setHasMore(false);
                        return;
                    }
                    if (targetMonth.getList() == null) {
                        targetMonth.setList(new ArrayList<>());
                    }
                    // The insert position is the size before appending; with 30 stored and 30
                    // received, positions 30 to 59 are reported as inserted.
                    int insertPos = targetMonth.getList().size();
                    targetMonth.getList().addAll(data.getList());
                    // Keeps the page number the response reports, or the requested one when the
                    // response gives none above zero.
                    targetMonth.setPage(data.getPage() > 0 ? data.getPage() : nextPage);
                    targetMonth.setHasMore(data.isHasMore());
                    targetMonth.setTotal(data.getTotal());
                    // Every holder that shows that month gets its list notified. If none does,
                    // the data is stored and appears on the next bind.
                    for (MonthViewHolder holder : new ArrayList<>(holders)) {
                        // Matches holders by month object identity rather than label, so a holder
                        // since rebound to another month is left alone.
                        if (holder.month != targetMonth) {
                            continue;
                        }
                        holder.posterAdapter.notifyItemRangeInserted(insertPos, data.getList().size());
                        holder.emptyView.setVisibility(View.GONE);
                        holder.cardsView.setVisibility(View.VISIBLE);
                        // Checks again after layout, so if the end is still in view after the new
                        // page, the next page is fetched.
                        holder.cardsView.post(holder::loadMore);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Only the in-flight mark is cleared; page and hasMore stay the same, so the
                    // next qualifying scroll asks for the same page again.
                    loadingMonths.remove(monthKey);
                }
            });
        }

        /**
         * Splits a label on hyphens, so 2024-03 shows 2024 and 3月. With fewer than two parts both
         * fields stay empty. A month part that is not a number, as in 2024-ab, leaves the year
         * shown and puts the whole label in the month field.
         */
        public final void bindMonthLabel(String value) {
            yearView.setText("");
            monthView.setText("");
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                String[] parts = value.split("-");
                if (parts.length >= 2) {
                    yearView.setText(parts[0]);
                    monthView.setText(Integer.parseInt(parts[1]) + "月");
                }
            } catch (Exception e) {
                monthView.setText(value);
            }
        }

        /**
         * Opens the detail screen only for a non-null item with a positive id. It passes a
         * FavoriteVideoData built from the item's id, image and name with type 2, and the new
         * releases label from resources.
         */
        public final void openItem(NewReleasesMonthData.NewReleaseItem item) {
            if (item == null || item.getId() <= 0) {
                return;
            }
            FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
            favoriteVideoData.setId(item.getId());
            favoriteVideoData.setImg(item.getImg());
            favoriteVideoData.setName(item.getName());
            favoriteVideoData.setType(2);
            VodActivity.launch(itemView.getContext(), item.getId(), favoriteVideoData,
                    itemView.getContext().getString(R.string.new_releases_express), "");
        }
    }

    /**
     * Callback a PosterAdapter uses to report a tapped poster; MonthViewHolder points it at
     * openItem.
     */
    public interface OnItemClickListener {
        void onItemClick(NewReleasesMonthData.NewReleaseItem item);
    }

    public static class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {

        /**
         * Holds the very list given to setData, so items the outer adapter appends to that list
         * appear here once a matching notify call is made.
         */
        public List<NewReleasesMonthData.NewReleaseItem> items = new ArrayList<>();
        public OnItemClickListener clickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * Null becomes a new empty list, and all posters are redrawn.
         */
        public void setData(List<NewReleasesMonthData.NewReleaseItem> data) {
            items = data != null ? data : new ArrayList<>();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_release_poster, parent, false);
            return new PosterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
            NewReleasesMonthData.NewReleaseItem item = items.get(position);
            ImageLoader2.loadPosterImage(holder.posterView, item == null ? null : item.getImg(), true);
            if (item == null) {
                holder.countView.setText("");
                holder.nameView.setText("");
                holder.badgeView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(item.getName() == null ? "" : item.getName());
                // The count label is hidden when the item has no count text and shown again when
                // it has one, because poster views are reused across positions.
                if (TextUtils.isEmpty(item.getCountStr())) {
                    holder.countView.setVisibility(View.GONE);
                } else {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(item.getCountStr());
                }
                holder.badgeView.setVisibility(View.GONE);
            }
            // The listener is read at click time, so one set after binding still takes effect;
            // with no listener a tap does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class PosterViewHolder extends RecyclerView.ViewHolder {

            public final ImageView posterView;
            public final TextView badgeView;
            public final TextView countView;
            public final TextView nameView;

            public PosterViewHolder(@NonNull View itemView) {
                super(itemView);
                posterView = itemView.findViewById(R.id.iv_poster);
                badgeView = itemView.findViewById(R.id.tv_badge);
                countView = itemView.findViewById(R.id.tv_count);
                nameView = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
