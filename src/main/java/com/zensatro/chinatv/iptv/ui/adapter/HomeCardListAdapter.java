/*
 * Feeds mixed home-page cards to a RecyclerView. Each AbsMultiListItem reports a view type,
 * onCreateViewHolder maps that number to a BaseHomeCardViewHolder subclass and layout, and
 * onBindViewHolder hands the item to the holder's bind. The list is created on demand by addItem,
 * addAll or insertItem, or replaced wholesale by setItems. getItemCount treats a null list as
 * empty. Bazy banner holders are reset when they are recycled.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.manager.ChannelListDialog;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BannerNewViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BannerViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BaseHomeCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BazyBannerViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.FeedCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.HomeAdViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.RecentVodViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.TitleLineTenViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.TitleSixCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.TitleThreeListCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.VodSimpleCardViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的列表适配器
 */
public class HomeCardListAdapter extends RecyclerView.Adapter<BaseHomeCardViewHolder> {
    /**
     * Stays null until the first add or setItems call. setItems stores the caller's list object
     * itself, so changes made to that list elsewhere reach this adapter.
     */
    public List<AbsMultiListItem> dataList;
    public Context context;
    public ChannelListDialog.OnChannelClickListener channelListener;

    public HomeCardListAdapter(Context mContext) {
        context = mContext;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItem(Object object) {
        // Objects that are not AbsMultiListItem are ignored, with no refresh.
        if (!(object instanceof AbsMultiListItem)) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add((AbsMultiListItem) object);
        // Even a single add triggers a full refresh.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the slot, so it follows the position, not the item.
        return position;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAll(List<?> list) {
        // The list argument must be non-null. Non-matching entries are skipped, and the refresh
        // runs even when nothing was added.
        for (Object item : list) {
            if (!(item instanceof AbsMultiListItem)) {
                continue;
            }
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.add((AbsMultiListItem) item);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<AbsMultiListItem> list) {
        // A null list is accepted and makes the count 0.
        dataList = list;
        notifyDataSetChanged();
    }

    public void insertItem(int position, AbsMultiListItem item) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Accepts 0 to size inclusive; size appends at the end. Example: with 3 items, 0–3 insert,
        // while −1 or 4 are ignored silently.
        if (position < 0 || position > dataList.size()) {
            return;
        }
        dataList.add(position, item);
        // Only the inserted slot is notified, so existing rows are not rebound.
        notifyItemInserted(position);
    }

    /**
     * Goes through getItem, so an out-of-range position gets the default HomeDetail's view type
     * instead of throwing.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    public BaseHomeCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHomeCardViewHolder viewHolder;
        // Types 13 and 14 share HomeAdViewHolder with different layouts. Type 3 and every unlisted
        // type use the same list layout, with different holders. Type 11 inflates
        // item_dialog_episode_full.
        switch (viewType) {
            case 1:
                viewHolder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card_banner, parent, false));
                break;
            case 6:
                viewHolder = new BannerNewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card_banner_new, parent, false));
                break;
            case 15:
                viewHolder = new BazyBannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_bazy_banner, parent, false));
                break;
            case 5:
                viewHolder = new FeedCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card_list_grid, parent, false));
                break;
            case 12:
                viewHolder = new RecentVodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_recent_vod, parent, false));
                break;
            case 13:
                viewHolder = new HomeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_ad_streamer, parent, false));
                break;
            case 14:
                viewHolder = new HomeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_ad_topic, parent, false));
                break;
            case 10:
                viewHolder = new TitleSixCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_six_with_title, parent, false));
                break;
            case 11:
                viewHolder = new TitleLineTenViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_episode_full, parent, false));
                break;
            case 3:
                viewHolder = new TitleThreeListCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card_list, parent, false));
                break;
            default:
                viewHolder = new VodSimpleCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card_list, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Out-of-range positions, or a null list (count 0), return a new empty HomeDetail rather than
     * throwing.
     */
    public final AbsMultiListItem getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return dataList.get(position);
        }
        return new TabDetailData.HomeDetail();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHomeCardViewHolder holder, int position) {
        // Reads the list directly; the position comes from RecyclerView and lies within
        // getItemCount.
        holder.bind(dataList.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull BaseHomeCardViewHolder holder) {
        // After the default recycling, a Bazy banner is reset so its state does not carry into the
        // next item bound to it.
        super.onViewRecycled(holder);
        if (holder instanceof BazyBannerViewHolder) {
            ((BazyBannerViewHolder) holder).resetBanner();
        }
    }

    @Override
    public int getItemCount() {
        return (dataList == null ? 0 : dataList.size());
    }

    public void setOnChannelClickListener(ChannelListDialog.OnChannelClickListener listener) {
        channelListener = listener;
    }
}
