/*
 * A full-screen dialog fragment that shows live-stream sources as a horizontal row of labels and
 * reports which one the user taps. The host calls newInstance, shows the fragment, and then calls
 * setStreamList once the view exists, because that call needs recyclerView from onCreateView. Each
 * setStreamList call builds a fresh adapter, and its binder uses selectedPosition to pick the
 * highlighted cell. A tap on a cell hands its index to the registered OnSourceClickListener and
 * closes the dialog. A touch on the root view outside the list dismisses it.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.os.Bundle;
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
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SourceListDialog extends BaseAutoHideDialogFragment {
    /**
     * Starts empty and is replaced by reference, not copied, in setStreamList; the adapter reads
     * this same list.
     */
    public List<LiveStreamData.LiveStream> streamList = new ArrayList<>();
    public OnSourceClickListener listener;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    /**
     * Adapter index of the cell drawn as selected; the default 0 highlights the first source. It
     * is only read while cells bind, so set it before setStreamList or the highlight won't change
     * until cells rebind.
     */
    public int selectedPosition = 0;

    public void setSelectedPosition(int currentPos){
        this.selectedPosition = currentPos;
    }

    /**
     * Needs onCreateView to have run, since recyclerView is dereferenced; a null list throws at
     * the log line before any adapter is built.
     */
    public void setStreamList(List<LiveStreamData.LiveStream> streamList) {
        this.streamList = streamList;
        Log.d("SourceListDialog", "streamList:" + streamList.toString());
        adapter = createAdapter(getContext(), this.streamList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public static SourceListDialog newInstance() {
        // 创建 SourceListDialog 的实例
        SourceListDialog channelMenuDialog = new SourceListDialog();
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the full-screen theme changes the
        // window's look.
        channelMenuDialog.setStyle(0,R.style.FullScreenDialogTheme);
        return channelMenuDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_source_dialog, null);
        recyclerView = rootView.findViewById(R.id.rv_source);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(10.0F)));
        // Returning false leaves the event unconsumed; any touch delivered to the root whose view
        // id differs from the list's id closes the dialog without a state-loss check.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.rv_source) {
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });

        return rootView;
    }

    public void setOnSourceClickListener(OnSourceClickListener listener) {
        this.listener = listener;
    }

    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createAdapter(Context context, List<LiveStreamData.LiveStream> list) {
        // Binding is delegated to bindItem with the adapter's context; the click callback passes
        // the index, not the stream object.
        return AdapterUtils.createAdapter(context, list, R.layout.item_source_dialog, (i, recyclerViewHolder, o) -> bindItem(context, i, recyclerViewHolder, o), new AdapterUtils.ItemClickListener<LiveStreamData.LiveStream>() {
                    @Override
                    public void onItemClick(int position, LiveStreamData.LiveStream data) {
                        // With no listener set, a tap does nothing and the dialog stays open.
                        if (SourceListDialog.this.listener != null) {
                            SourceListDialog.this.listener.onSourceSelected(position);
                            SourceListDialog.this.dismiss();
                        }
                    }
                }
        );
    }

    private void bindItem(Context mContext, int position, AdapterUtils.RecyclerViewHolder recyclerViewHolder, LiveStreamData.LiveStream o) {
        FrameLayout llParent = (FrameLayout) recyclerViewHolder.findView(R.id.ll_parent);
        TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_source_name);
        tv_name.setText(o.getHd());
        // Example: with selectedPosition 2, only the third cell gets bg_source_select and
        // color_FF8032 text; every other cell is reset to the normal background and white, which
        // matters because views are recycled.
        if (selectedPosition == position) {
            llParent.setBackgroundResource(R.drawable.bg_source_select);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
        } else {
            llParent.setBackgroundResource(R.drawable.bg_source_normal);
            tv_name.setTextColor(mContext.getResources().getColor(com.kwad.sdk.R.color.white));
        }
    }


    public interface OnSourceClickListener {
        void onSourceSelected(int position);
    }

}
