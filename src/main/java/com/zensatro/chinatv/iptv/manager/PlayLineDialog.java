/*
 * Shows a video's playback lines as a horizontal row of chips. A chip gets a VIP label and a VIP
 * background when its line is VIP and the channel is not a no-VIP one. setLines must be called
 * after onCreateView, because it builds a new adapter through AdapterUtils.createAdapter and sets
 * it on recyclerView. Tapping a chip hands its Videos object to lineClickListener and dismisses
 * the dialog. The dialog itself never changes which line is checked, so the caller must set
 * isChecked before the next setLines.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.misadex.ChannelUtils;
import com.misadex.AppSettings;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayLineDialog extends BaseAutoHideDialogFragment {
    /**
     * bindLineItem reads items from this list by position, so it must be the same list the adapter
     * was built from; setLines keeps the two in step.
     */
    public List<VodInfoData.Videos> lines = new ArrayList<>();
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> lineAdapter;
    public RecyclerView recyclerView;
 
    /**
     * Builds a fresh adapter on every call instead of updating the old one. recyclerView is null
     * before onCreateView, so calling this earlier throws a NullPointerException.
     */
    public void setLines(List<VodInfoData.Videos> lines) {
        this.lines = lines;
        lineAdapter = createAdapter(getContext(), lines); // 创建新的适配器
        recyclerView.setAdapter(lineAdapter); // 为列表设置新的适配器
        lineAdapter.notifyDataSetChanged(); // 数据变化后通知适配器更新 UI
    }

    public LineClickListener lineClickListener;

    /**
     * 返回一个PlayLineDialog且设置好了默认属性
     */
    public static PlayLineDialog newInstance() {
        PlayLineDialog channelMenuDialog = new PlayLineDialog();
        channelMenuDialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
        return channelMenuDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_play_line_dialog, null);
        recyclerView = view.findViewById(R.id.rv_line);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Puts a gap of 10 dp, converted to pixels, between neighbouring chips.
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(10.0F)));
        view.setOnTouchListener((v, event) -> dismissOnOutsideTouch(v, event));

        return view;
    }

    /**
     * Dismisses when the touched view's id is not rv_screen, and returns false so the event stays
     * unconsumed.
     */
    private boolean dismissOnOutsideTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.rv_screen) {
            dismissAllowingStateLoss();
        }
        return false;
    }

    public void setOnLineClickListener(LineClickListener lineClickListener) {
        this.lineClickListener = lineClickListener;
    }


    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createAdapter(Context mContext, java.util.List<VodInfoData.Videos> list) {
        // Both callbacks receive the item position and its Videos object: binding goes to
        // bindLineItem and clicks go to onLineSelected.
        return AdapterUtils.createAdapter(mContext, list, R.layout.item_source_dialog, (i, holder, videos) -> bindLineItem(mContext, i, holder, videos), (i, videos) -> onLineSelected(i, videos));
    }

    /**
     * Takes the line from lines by position rather than using the passed videos; the two match
     * when lines is the list given to createAdapter. There are four looks. For example, a checked
     * VIP line gets the VIP selected background and color_FF8032 text, while an unchecked plain
     * line gets bg_source_normal and white text.
     */
    private void bindLineItem(Context mContext, int position, AdapterUtils.RecyclerViewHolder holder, VodInfoData.Videos videos) {
        TextView ivLabel = (TextView) holder.findView(R.id.tv_label);
        FrameLayout llParent = (FrameLayout) holder.findView(R.id.ll_parent);
        TextView tv_name = (TextView) holder.findView(R.id.tv_source_name);
        VodInfoData.Videos vodLineData = lines.get(position);
        tv_name.setText(vodLineData.getName());

        // A line counts as VIP only when ChannelUtils.isNoVipChannel is false and the line's isVip
        // is true; otherwise the label is hidden and the plain backgrounds are used.
        boolean isVip = !ChannelUtils.isNoVipChannel() && vodLineData.isVip();
        ivLabel.setVisibility(isVip ? View.VISIBLE : View.GONE);
        if (isVip) {
            // The label text depends on login state: one text when logged in, and a login prompt
            // when not.
            ivLabel.setText(AppSettings.getInstance().isLoggedIn()?"超清流畅无广告":"登录领VIP解锁");
        }

        if (vodLineData.isChecked()) {
            if (isVip) {
                llParent.setBackgroundResource(R.drawable.ic_video_full_item_vip_selected_bg);
            } else {
                llParent.setBackgroundResource(R.drawable.bg_source_select);
            }
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
        } else {
            if (isVip) {
                llParent.setBackgroundResource(R.drawable.ic_video_full_item_vip_normal_bg);
            } else {
                llParent.setBackgroundResource(R.drawable.bg_source_normal);
            }
            tv_name.setTextColor(mContext.getResources().getColor(com.kwad.sdk.R.color.white));
        }

    }

    private void onLineSelected(int position, VodInfoData.Videos videos) {
        // Without a listener, the tap has no effect and the dialog stays open.
        if (lineClickListener != null) {
            lineClickListener.onLineClick(videos);
            dismiss();
        }
    }


    public interface LineClickListener {
        void onLineClick(VodInfoData.Videos line);
    }

}
