/*
 * Dialog fragment that shows channel groups as tabs and the chosen group's channels in a
 * horizontal list, hidden after idle time by the base class. The caller creates it with
 * newInstance and may call setCurrentPosition. Once onCreateView has built the views, the caller
 * calls setChannelGroups. Scrolling the list or switching tabs restarts the dismiss timer. Tapping
 * a channel reports its id through OnChannelClickListener and closes the dialog; a touch that no
 * child view handles also closes it.
 */
package com.zensatro.chinatv.iptv.manager;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.ChannelGroups;
import com.zensatro.chinatv.iptv.ui.adapter.DialogChannelListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;

import java.util.ArrayList;
import java.util.List;

//频道列表弹框
public class ChannelListDialog extends BaseAutoHideDialogFragment {
    public RecyclerView channelRecycler;
    public TabLayout tabLayout;
    /**
     * Replaced by the caller's list in setChannelGroups; tab positions map one-to-one onto its
     * indices.
     */
    public List<ChannelGroups> groups = new ArrayList<>();
    /**
     * Channels of the tab being shown; item clicks index into this list, so it must match the
     * adapter's data.
     */
    public List<Card> cards = new ArrayList<>();
    /**
     * Index highlighted in the adapter and scrolled to when the list is first filled.
     */
    public int selectedPosition = 0;
    public DialogChannelListAdapter channelAdapter;
    /**
     * Stays -1 until setChannelGroups sets the tab to open.
     */
    public int categoryIndex = -1;
    public boolean hasFavorites = false;

    /**
     * Uses the full-screen dialog theme; views exist only after onCreateView runs.
     */
    public static ChannelListDialog newInstance() {
        ChannelListDialog channelMenuDialog = new ChannelListDialog();
        channelMenuDialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
        return channelMenuDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_channel_list, null);

        tabLayout = view.findViewById(R.id.tab_category);
        channelRecycler = view.findViewById(R.id.rv_channel);
        // 绑定滚动监听器
        channelRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state counts as activity, so the auto-hide timer restarts
                // while the user browses.
                restartDismissTimer();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //点击其他区域关闭dialog
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener sits on the root view, so v is always the root and the check
                // passes. Only touches not handled by a child reach here, so tapping empty space
                // dismisses; returning false lets the event continue.
                if(v.getId() != R.id.tab_category && v.getId() != R.id.rv_channel){
                    dismissAllowingStateLoss();
                }

                return false;
            }
        });

        return view;
    }

    /**
     * Needs tabLayout and channelRecycler from onCreateView. If any group is named 我的收藏, the tab
     * index shifts by one: with groups [我的收藏, A, B] and lastSelectCategory 1, categoryIndex
     * becomes 2 and tab B opens; without that group, the index is used as given.
     */
    public void setChannelGroups(List<ChannelGroups> channelGroups, int lastSelectCategory, long lastSelectPlayId) {
        this.groups = channelGroups;
        categoryIndex = 0;
        // 存在“我的收藏”分组时，类别下标后移一位
        for (ChannelGroups channelGroup : groups) {
            if (channelGroup.getName().equals("我的收藏")) {
                categoryIndex = lastSelectCategory + 1;
                hasFavorites = true;
                break;
            }else{
                categoryIndex = lastSelectCategory;
                hasFavorites = false;
            }
        }
        if(groups != null && groups.size()>0){
            // 新增频道类别
            for (int i = 0; i < groups.size(); i++) {
                // Tabs are added in group order, so a tab's position is its group's index.
                tabLayout.addTab(tabLayout.newTab().setText(groups.get(i).getName()));
            }

            // Posted, so it runs after the tab listener below is registered. Selecting a tab other
            // than the current one loads its channels through onTabSelected; the first tab is
            // already selected, so its channels are handed to the list here, which then scrolls to
            // the playing channel.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.getTabAt(categoryIndex).select();
                    cards = groups.get(categoryIndex).getChannels();
                    channelAdapter.setNewData(cards);
                    channelRecycler.scrollToPosition(selectedPosition);
                }
            });
        }

        Log.d("SourceListDialog","streamList:"+groups.toString());

        // Created after the tab task is posted; that task runs later, so it sees this adapter.
        channelAdapter = new DialogChannelListAdapter();
        // Marks selectedPosition with the playing channel's id, so setCurrentPosition must be
        // called before this method to affect the highlight.
        channelAdapter.updateSelection(selectedPosition, lastSelectPlayId);
        channelRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        channelRecycler.setAdapter(channelAdapter);
        // Until the posted task runs, cards still holds the earlier list, which is empty the first
        // time.
        channelAdapter.setNewData(cards);
        channelRecycler.scrollToPosition(selectedPosition);
        // Without a listener a tap does nothing and the dialog stays open; with one, the id comes
        // from cards, so cards must be the shown tab's list.
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (channelClickListener != null) {
                    channelClickListener.onChannelClick(cards.get(position).getId());
                    channelAdapter.updateSelection(position,cards.get(position).getId());
                    dismiss();
                }
            }
        });
        // Registered after the tabs are added, so the first tab, which addTab selects
        // automatically, does not trigger a load here.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                restartDismissTimer();
                Log.d("TAG","tab:"+tab.getPosition());
                // Tab position is used directly as the group index.
                cards = groups.get(tab.getPosition()).getChannels();
                channelAdapter.setNewData(cards);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Read only by setChannelGroups, so it must be set before that call.
     */
    public void setCurrentPosition(int pos){
        selectedPosition = pos;
    }

    public OnChannelClickListener channelClickListener;

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.channelClickListener = listener;
    }

    public interface OnChannelClickListener {
        void onChannelClick(long id);
    }
}
