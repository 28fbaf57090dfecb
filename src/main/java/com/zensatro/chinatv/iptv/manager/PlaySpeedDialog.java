/*
 * Shows playback speed choices as a horizontal row of chips. The chip whose speed string equals
 * currentSpeed is highlighted, and VIP speeds are marked with a label. Call setCurrentSpeed before
 * setSpeeds, because currentSpeed is read only while binding, and setSpeeds is what builds and
 * attaches a new adapter. setSpeeds also needs onCreateView to have run. Tapping a chip reports
 * its SpeedData to speedClickListener and dismisses the dialog; the dialog never updates
 * currentSpeed on its own.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.SpeedData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.misadex.ChannelUtils;
import com.misadex.AppSettings;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaySpeedDialog extends BaseAutoHideDialogFragment {
    public List<SpeedData> speeds = new ArrayList<>();
    /**
     * Compared as exact text with each item's getSpeedStr, so "1.0X" matches only an item whose
     * string is exactly "1.0X"; a null value matches only a null speed string.
     */
    public String  currentSpeed = "1.0X";

    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> speedAdapter;
    public RecyclerView recyclerView;
    public void setCurrentSpeed(String currentSpeed) {
	// Does not rebind the list, so a change made after setSpeeds does not show until the adapter
	// binds again.
	this.currentSpeed = currentSpeed;
    }
    public void setSpeeds(List<SpeedData> speeds) {
	this.speeds = speeds;
	Log.d("SourceListDialog", "streamList:" + speeds.toString());
	// Builds a fresh adapter on every call; recyclerView is null before onCreateView, so an
	// earlier call throws a NullPointerException.
	speedAdapter = createAdapter(getContext(), speeds); 
	recyclerView.setAdapter(speedAdapter);
	speedAdapter.notifyDataSetChanged();
    }

    public SpeedClickListener  speedClickListener;

    /**
     * 返回一个PlaySpeedDialog且设置好了默认属性
     */
    public static PlaySpeedDialog  newInstance() {
	PlaySpeedDialog  channelMenuDialog = new PlaySpeedDialog ();
	channelMenuDialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);

	return channelMenuDialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.layout_play_speed_dialog, null);
	recyclerView = view.findViewById(R.id.rv_speed);
	LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
	recyclerView.setLayoutManager(layoutManager);
	recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(10.0F)));
	// Dismisses when the touched view's id is not rv_screen, and returns false so the event stays
	// unconsumed.
	view.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		    if (v.getId() != R.id.rv_screen) {
			dismissAllowingStateLoss();
		    }
		 return false;
		}
	    });

	return view;
    }



    public void setOnSpeedClickListener(SpeedClickListener  speedClickListener) {
	this.speedClickListener = speedClickListener;
    }


    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createAdapter(Context mContext, java.util.List<SpeedData > list) {
	// Both callbacks receive the item position and its SpeedData: binding goes to bindSpeedItem
	// and clicks go to onSpeedSelected.
	return AdapterUtils.createAdapter(mContext, list, R.layout.item_source_dialog, (i, holder, data) -> bindSpeedItem(mContext, i, holder, data), (i, data) -> onSpeedSelected(i, data));
    }

    /**
     * The chip text comes from the passed speedTag, but the VIP and selected state come from
     * speeds at the same position; these are the same item when speeds is the list the adapter was
     * built from.
     */
    private void bindSpeedItem(Context mContext, int position, AdapterUtils.RecyclerViewHolder holder, SpeedData  speedTag) {
	FrameLayout llParent = (FrameLayout) holder.findView(R.id.ll_parent);
	TextView ivLabel = (TextView) holder.findView(R.id.tv_label);
	TextView tv_name = (TextView) holder.findView(R.id.tv_source_name);
	tv_name.setText(speedTag.getSpeedStr());
	SpeedData  vodSpeedData = speeds.get(position);
	// A speed counts as VIP only when ChannelUtils.isNoVipChannel is false and the item's isVip is
	// true.
	boolean isVip = !ChannelUtils.isNoVipChannel() && vodSpeedData.isVip();
	ivLabel.setVisibility(isVip ? View.VISIBLE : View.GONE);
	if (isVip) {
	    ivLabel.setText(AppSettings.getInstance().isLoggedIn()?"VIP":"登录领VIP解锁");
	}

	// With currentSpeed set to "1.5X", only the item whose getSpeedStr is "1.5X" gets a selected
	// background and color_FF8032 text; every other item gets a normal background and white text.
	boolean isCurrentSpeed =  TextUtils.equals(currentSpeed, vodSpeedData.getSpeedStr());
	if (isCurrentSpeed) {

	    // A selected VIP speed also varies its background by login state, using a separate
	    // drawable when the user is not logged in; an unselected VIP speed has a single
	    // background.
	    if (isVip) {
		if (AppSettings.getInstance().isLoggedIn()) {
		    llParent.setBackgroundResource(R.drawable.ic_video_full_item_vip_selected_bg);
		}else{
		    llParent.setBackgroundResource(R.drawable.ic_video_full_item_vip_no_login_selected_bg);
		}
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

    private void onSpeedSelected(int position, SpeedData speedTag) {
	// Without a listener, the tap has no effect and the dialog stays open.
	if (speedClickListener != null) {
	    speedClickListener.onSpeedClick(speedTag);
	    dismiss();
	}
    }


    public interface SpeedClickListener {
	void onSpeedClick( SpeedData  speedTag);
    }


}
