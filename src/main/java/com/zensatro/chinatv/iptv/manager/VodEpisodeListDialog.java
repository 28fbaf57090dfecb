/*
 * Shows a bottom-anchored, screen-wide episode picker and reports the tapped episode index back to
 * a caller. show stores its arguments in fields and builds a CommonDialog. When the builder
 * delivers the view holder, bindViews looks up the RecyclerView, and setupRecyclerView creates the
 * grid and the adapter. The adapter then receives the selected index, the category and the episode
 * list. A tap on an item marks it selected, calls the listener with its position and dismisses the
 * dialog, while the close icon only dismisses.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.adapter.VodBigEpisodeListAdapter;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.velrilio.adscope.R;
import com.misadex.DisplayUtil;

import java.util.List;

public class VodEpisodeListDialog extends CommonDialog {

    public RecyclerView episodeRecyclerView;

    public Context context;
    public CommonDialog dialog;
    public VodBigEpisodeListAdapter episodeAdapter;
    public List<VodInfoData.VideoEpisode> episodes;
    public EpisodeSelectListener listener;
    public String categoryName;
    /**
     * Index of the episode highlighted when the list opens; it comes from show's position
     * argument.
     */
    public int currentEpisode = 0;

    // 剧集选择监听接口
    public interface EpisodeSelectListener {
        void onEpisodeSelected(int position);
    }

    /**
     * context must be a FragmentActivity or the cast throws ClassCastException, and height goes
     * unchanged to the builder. The fields are assigned before the builder is created because
     * setupRecyclerView reads context and categoryName from the fields, not from parameters.
     */
    public void show(Context context, int height, int position, String categoryName, List<VodInfoData.VideoEpisode> episodes,EpisodeSelectListener listener) {
        this.context = context;
        this.currentEpisode = position;
        this.episodes = episodes;
        this.listener = listener;
        this.categoryName = categoryName;
        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(com.metaldatabank.iccrelog.dnt.R.layout.dialog_vod_episode_list)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(com.metaldatabank.iccrelog.dnt.R.style.CommonDialogDefaultAnimStyle)
                .setDialogWidth(DisplayUtil.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener(vh -> bindViews(position, categoryName, episodes, vh))
                .addOnClick(R.id.iv_close)
                .setOnClickListener((view, dialog) -> onCloseClicked(view, dialog))
                .create();
        dialog.show();
    }

    /**
     * setupRecyclerView must run before the adapter calls below because it is what creates
     * episodeAdapter. The selected position is set before the data is supplied.
     */
    private void bindViews(int currentIndex,String categoryName,List episodes,CommonDialogViewHolder vh) {

        episodeRecyclerView = (RecyclerView) vh.findView(com.metaldatabank.iccrelog.dnt.R.id.rv_episode);


        setupRecyclerView();

        // 设置当前选中的剧集
        episodeAdapter.setSelectedPosition(currentIndex);
        episodeAdapter.setType(categoryName);
        episodeAdapter.setNewData(episodes);
    }
    /**
     * Dismisses the dialog stored in the field, not the dialog argument passed in by the click
     * listener.
     */
    private void onCloseClicked(View view, CommonDialog dialog) {
        this.dialog.dismiss();
    }

    public final void setupRecyclerView() {
        GridLayoutManager layoutManager;
        // The 综艺 category gets a 2-column grid and every other category gets 4 columns. A null
        // categoryName throws NullPointerException here.
        if (categoryName.equals("综艺") ) {
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            layoutManager = new GridLayoutManager(context, 4);
        }
        episodeRecyclerView.setLayoutManager(layoutManager);


        // A new adapter is created on each bind and replaces any earlier one held in
        // episodeAdapter.
        episodeAdapter = new VodBigEpisodeListAdapter(false);
        episodeAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onEpisodeItemClick(adapter, view, position);
        });
        episodeRecyclerView.setAdapter(episodeAdapter);
    }

    private void onEpisodeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With no listener the tap is ignored, so the selection does not move and the dialog stays
        // open.
        if (listener != null) {
            episodeAdapter.setSelectedPosition(position);
            listener.onEpisodeSelected(position);
            dialog.dismiss();
        }
    }
}
