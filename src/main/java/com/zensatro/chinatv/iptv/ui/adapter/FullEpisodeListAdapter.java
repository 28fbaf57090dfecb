/*
 * Shows episodes in groups. Each outer row holds a title and a seven-column grid of episodes,
 * backed by a new FullVodEpisodeListAdapter. selectEpisode and selectPosition live on this outer
 * adapter and are pushed into every inner grid at bind time, so updateSelection re-highlights all
 * groups through its full rebind. A tap on an inner episode computes an episode number, highlights
 * it in that grid and forwards it to OnEpisodeClickListener. While a listener is set, any touch on
 * an inner grid is reported as onEpisodeTouched and consumed.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.IVodEpisodeItem;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;

public class FullEpisodeListAdapter<D extends IVodEpisodeItem> extends BaseQuickAdapter<D, BaseViewHolder> {
    public int selectPosition = 0; // 用户选择的位置
    public int selectEpisode = 0;  // 用户选择的集数
    public FullEpisodeListAdapter.OnEpisodeClickListener clickListener;

    /**
     * Holds only the inner adapter created by the most recent convert call; each bind replaces it.
     */
    public FullVodEpisodeListAdapter vodAdapter;

    public FullEpisodeListAdapter() {
        super(R.layout.item_dialog_episode_full);
    }

    /**
     * Stores both values, then rebinds every group, which rebuilds each inner adapter with the new
     * selection.
     */
    public void updateSelection(int selectEpisode, int groupPosition) {
        this.selectEpisode = selectEpisode;
        this.selectPosition = groupPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, D item) {
        RecyclerView rvEpisode = helper.itemView.findViewById(R.id.rv_list);
        // Every bind creates a new layout manager and inner adapter for the row's grid.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7);
        rvEpisode.setLayoutManager(layoutManager);
        vodAdapter = new FullVodEpisodeListAdapter();
        rvEpisode.setAdapter(vodAdapter);
        // The lambda captures this bind's item and holder, so a click is resolved against the
        // group it belongs to.
        vodAdapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(item, helper, adapter1, view, position));
        vodAdapter.setNewData(item.getAllEpisodes());
        // The selection is applied after the episodes are loaded, so the highlight matches the new
        // data.
        vodAdapter.updateSelection(selectEpisode, selectPosition);
        helper.setText(cn.jy.ad.sdk.R.id.tv_title, item.getEpisodeName());
        // Returns true while a listener is set, which consumes the touch event.
        rvEpisode.setOnTouchListener((view, event) -> onTouch(view, event));
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void onItemClick(D item, BaseViewHolder helper, BaseQuickAdapter adapter1, View view, int position) {
        if (clickListener != null) {
            try {
                // Takes the smaller of the episode's eporder and the group offset
                // layoutPosition*50+position. Example: group 1, position 3, eporder 60 gives
                // min(60, 53) = 53, which is reported as 54.
                int selectEpisode = Math.min(((VodInfoData.VideoEpisode) item.getAllEpisodes().get(position)).getEporder(), helper.getLayoutPosition() * 50 + position );
                ((FullVodEpisodeListAdapter) adapter1).updateSelection(selectEpisode + 1, position);
                // Both the inner highlight and the callback receive selectEpisode + 1.
                clickListener.onEpisodeSelected(selectEpisode + 1, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean onTouch(View v, MotionEvent event) {
        if (clickListener != null) {
            clickListener.onEpisodeTouched();
            return true;
        }
        return false;
    }

    public void setOnProgramClickListener(FullEpisodeListAdapter.OnEpisodeClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives episode picks and touches from the inner grids.
     */
    public interface OnEpisodeClickListener {
        void onEpisodeSelected(int index, int position);

        void onEpisodeTouched();
    }

}
