/*
 * Shows a full-screen list of episodes and lets the user pick one. It has two modes, chosen by
 * setupEpisodeList: a three-column grid backed by FullVodEpisodeListAdapter when the channel name
 * is "综艺", and a vertical list backed by FullEpisodeListAdapter otherwise. onCreateView must run
 * first, because setupEpisodeList sets a layout manager on recyclerView. After that, call
 * setupEpisodeList, then the matching one of showFullEpisodes or showVarietyEpisodes. A pick
 * updates the adapter's selection, reports the episode order and position to programClickListener,
 * and dismisses the dialog, while scrolling restarts the base class's dismiss timer.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.IVodEpisodeItem;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.adapter.FullEpisodeListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.FullVodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

import java.util.List;

public class FullEpisodeListDialog extends BaseAutoHideDialogFragment {

    public SafeRecyclerView recyclerView;
    /**
     * Null until setupEpisodeList runs in list mode, and created anew on each such call;
     * showFullEpisodes uses it without a null check.
     */
    public FullEpisodeListAdapter episodeAdapter;
    /**
     * Created lazily and then reused, either by setupEpisodeList in grid mode or by
     * showVarietyEpisodes, whichever runs first.
     */
    public FullVodEpisodeListAdapter varietyAdapter;
    public EpisodeClickListener programClickListener;
    /**
     * Stored by setupEpisodeList and later passed to the variety adapter as its episode type; it
     * is null until then.
     */
    public String channelName;

    /**
     * 返回一个FullEpisodeListDialog且设置好了默认属性
     */
    public static FullEpisodeListDialog newInstance() {
        // Cancelable, full-screen themed, and given a dismiss delay of 5000 for the base class's
        // auto-hide behaviour.
        FullEpisodeListDialog program = new FullEpisodeListDialog();
        program.setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
        program.setCancelable(true);
        program.setDismissDelayTime(5000);
        return program;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fullEpisodeView = inflater.inflate(R.layout.dialog_episode_full, null);
        recyclerView = fullEpisodeView.findViewById(R.id.rv_episode);
        // Both callbacks restart the dismiss timer, so the dialog stays open while the list moves;
        // onScrolled fires repeatedly during a fling and resets the timer each time.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("FullEpisodeListDialog", "onScrollStateChanged: " + newState);
                restartDismissTimer();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("FullEpisodeListDialog", "onScrolled: " + dx + " " + dy);
                restartDismissTimer();
            }
        });
        // Dismisses whenever the view passed to the listener does not have the id rv_episode;
        // returning false leaves the event unconsumed.
        fullEpisodeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.rv_episode) {
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });
        // Tells a tap from a drag by time and vertical distance. For example, a press at y=400 and
        // a release at y=412 after 150 ms is under 300 ms and under 20 pixels, so it counts as a
        // tap and closes the dialog. A release at y=450 counts as a scroll and falls through to
        // the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // 记录按下时的Y坐标
            public float startY;
            // 记录按下时的时间
            public long startTime;
            // 记录松开时的Y坐标
            public float endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取按下时的Y坐标
                        startY = event.getY();
                        Log.d("FullEpisodeListDialog", "onTouch: startY:" + startY);
                        // 记录按下时的时间戳
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 获取松开时的Y坐标
                        endY = event.getY();
                        Log.d("FullEpisodeListDialog", "onTouch: endY:" + endY);
                        // 短时间内几乎没有移动视为点击，关闭对话框并拦截该事件
                        if (System.currentTimeMillis() - startTime < 300 && Math.abs(endY - startY) < 20) {
                            // Returning true consumes the release, so the RecyclerView does not
                            // also act on it.
                            dismissAllowingStateLoss();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        return fullEpisodeView;
    }

    /**
     * Needs list mode so that episodeAdapter exists. Every item from getAllEpisodes must be a
     * VodInfoData.VideoEpisode, or the cast throws. The break ends only the inner loop, so if
     * several groups contain currentEpisodeNum, the list scrolls to each in turn and ends at the
     * last one.
     */
    public <T extends IVodEpisodeItem> void showFullEpisodes(List<T> fullEpisodeDataList, int currentEpisodeNum, int loc) {
        episodeAdapter.setNewData(fullEpisodeDataList);
        episodeAdapter.updateSelection(currentEpisodeNum, loc);
        //recyclerView滑动到当前集数位置
        for (int i = 0; i < fullEpisodeDataList.size(); i++) {
            for (int j = 0; j < fullEpisodeDataList.get(i).getAllEpisodes().size(); j++) {
                if (((VodInfoData.VideoEpisode) fullEpisodeDataList.get(i).getAllEpisodes().get(j)).getEporder() == currentEpisodeNum) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }

    }

    /**
     * Fills varietyAdapter even if setupEpisodeList has not created it. The grid shows these items
     * only when setupEpisodeList has attached that same adapter to recyclerView.
     */
    public void showVarietyEpisodes(List<VodInfoData.VideoEpisode> fullVarietyEpisodeDataList, int currentEpisodeNum, int loc) {
        if (varietyAdapter == null) {
            varietyAdapter = new FullVodEpisodeListAdapter();
        }
        varietyAdapter.setEpisodeType(channelName);
        varietyAdapter.setNewData(fullVarietyEpisodeDataList);
        varietyAdapter.updateSelection(currentEpisodeNum, loc);
    }

    /**
     * A null name falls through to list mode; only an exact match on "综艺" selects the grid.
     */
    public void setupEpisodeList(String channelNameParam) {
        this.channelName = channelNameParam;
        if (channelNameParam != null && channelNameParam.equals("综艺")) {
            //网格布局
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            if (varietyAdapter == null) {
                varietyAdapter = new FullVodEpisodeListAdapter();
            }
            // Set on each call, so it replaces any listener left on the reused adapter.
            varietyAdapter.setOnItemClickListener((adapter, view, i) -> onVarietyItemClick(adapter, view, i));
            recyclerView.setAdapter(varietyAdapter);

        } else {
            //线性布局
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Each list-mode call drops the previous adapter together with its data and selection,
            // until showFullEpisodes fills the new one.
            episodeAdapter = new FullEpisodeListAdapter<>();
            episodeAdapter.setOnProgramClickListener(new FullEpisodeListAdapter.OnEpisodeClickListener() {
                @Override
                public void onEpisodeSelected(int episodeNumber, int loc) {
                    // Without a listener, a pick neither moves the selection nor closes the
                    // dialog.
                    if (programClickListener != null) {
                        episodeAdapter.updateSelection(episodeNumber, loc);
                        programClickListener.onEpisodeSelected(episodeNumber, loc);
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onEpisodeTouched() {
                    // Closes the dialog even when no programClickListener is set.
                    dismissAllowingStateLoss();
                }
            });
            recyclerView.setAdapter(episodeAdapter);
        }
    }

    /**
     * Passes the clicked adapter position as loc, so the listener receives the same order and
     * position pair that updateSelection stores.
     */
    private void onVarietyItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (programClickListener != null) {
            VodInfoData.VideoEpisode videos = (VodInfoData.VideoEpisode) adapter.getItem(position);
            varietyAdapter.updateSelection(videos.getEporder(), position);
            programClickListener.onEpisodeSelected(videos.getEporder(), position);
            dismissAllowingStateLoss();
        }
    }

    public interface EpisodeClickListener {
        void onEpisodeSelected(int episode, int loc);

    }

    public void setOnProgramClickListener(EpisodeClickListener programClickListener) {
        this.programClickListener = programClickListener;
    }

}
