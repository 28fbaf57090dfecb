/*
 * A full-screen dialog fragment that lists view types as a horizontal row and returns the chosen
 * ViewTypeData to a listener. It works like the source picker: create with newInstance, show it,
 * then call setDataList after onCreateView has set recyclerView. Each setDataList call builds a
 * new adapter whose binder highlights the cell whose type matches selectedType. A tap on a cell
 * passes that item to OnViewTypeClickListener and dismisses the dialog, and a touch on the root
 * outside the list closes it.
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
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.telneria.playersdk.api.ViewType;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewTypeDialog extends BaseAutoHideDialogFragment {
    /**
     * Replaced by reference in setDataList; bindItem reads it by position, so it must stay the
     * same list the adapter was built with.
     */
    public List<ViewTypeData> dataList = new ArrayList<>();
    public OnViewTypeClickListener listener;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    /**
     * The highlight starts on INTELLIGENT_MATCH_PARENT; like the source picker, this is only read
     * at bind time, so set it before setDataList.
     */
    public ViewType selectedType = ViewType.INTELLIGENT_MATCH_PARENT;
    public void setSelectedType(ViewType currentType){
        this.selectedType = currentType;
    }

    /**
     * Throws if called before onCreateView, because recyclerView is still null; the log tag is
     * shared with the source picker.
     */
    public void setDataList(List<ViewTypeData> streamList) {
        this.dataList = streamList;
        Log.d("SourceListDialog", "streamList:" + streamList.toString());
        adapter = createAdapter(getContext(), this.dataList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public static ViewTypeDialog newInstance() {
        // 创建 ViewTypeDialog 的实例
        ViewTypeDialog channelMenuDialog = new ViewTypeDialog();
        channelMenuDialog.setStyle(0,R.style.FullScreenDialogTheme);
        return channelMenuDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_view_type_dialog, null);
        recyclerView = rootView.findViewById(R.id.rv_screen);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(10.0F)));
        // The listener is on the root and returns false, so a touch on any view whose id is not
        // the list's id dismisses the dialog and is not consumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.rv_screen) {
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });

        return rootView;
    }

    public void setOnViewTypeClickListener(OnViewTypeClickListener listener) {
        this.listener = listener;
    }

    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createAdapter(Context context, List<ViewTypeData> list) {
        // It reuses the source dialog's item layout, so bindItem looks up the same ll_parent and
        // tv_source_name ids.
        return AdapterUtils.createAdapter(context, list, R.layout.item_source_dialog, (i, recyclerViewHolder, o) -> bindItem(context, i, recyclerViewHolder, o), new AdapterUtils.ItemClickListener<ViewTypeData>() {
                    @Override
                    public void onItemClick(int position, ViewTypeData data) {
                        if (ViewTypeDialog.this.listener != null) {
                            // Unlike the source picker, the whole ViewTypeData is passed rather
                            // than its index; with no listener registered nothing happens.
                            ViewTypeDialog.this.listener.onViewTypeSelected(data);
                            ViewTypeDialog.this.dismiss();
                        }
                    }
                }
        );
    }

    private void bindItem(Context mContext, int position, AdapterUtils.RecyclerViewHolder recyclerViewHolder, ViewTypeData o) {
        FrameLayout llParent = (FrameLayout) recyclerViewHolder.findView(R.id.ll_parent);
        TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_source_name);
        tv_name.setText(o.getName());
        // This compares by reference (==) between selectedType and the item's type taken from
        // dataList, not from o. Both branches set background and color so recycled cells don't
        // keep a stale highlight.
        if (selectedType == dataList.get(position).getType()) {
            llParent.setBackgroundResource(R.drawable.bg_source_select);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
        } else {
            llParent.setBackgroundResource(R.drawable.bg_source_normal);
            tv_name.setTextColor(mContext.getResources().getColor(com.kwad.sdk.R.color.white));
        }
    }


    public interface OnViewTypeClickListener {
        void onViewTypeSelected(ViewTypeData data);
    }

}
