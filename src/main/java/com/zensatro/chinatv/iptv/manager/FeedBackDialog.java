/*
 * Dialog fragment listing feedback options in a vertical list. Tapping an option passes it to
 * OnFeedbackClickListener and closes the dialog, and a touch that no child handles closes it too.
 * The caller must call setFeedbacks after onCreateView has created the list view, because it
 * builds a new adapter through AdapterUtils and attaches it to that view.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

//投诉建议弹框
public class FeedBackDialog extends BaseAutoHideDialogFragment {
    public RecyclerView recyclerView;

    /**
     * Replaced by the caller's list in setFeedbacks; the adapter binds rows from this list.
     */
    public List<FeedBackBean> feedbacks = new ArrayList<>();
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    /**
     * Uses the full-screen dialog theme; the list view exists only after onCreateView.
     */
    public static FeedBackDialog newInstance() {
        FeedBackDialog channelMenuDialog = new FeedBackDialog();
        channelMenuDialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
        return channelMenuDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_feedback_dialog, null);

        recyclerView = view.findViewById(R.id.rv_feedback);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // Adds 24 dp of spacing between rows, converted to pixels for the current screen.
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(24.0F)));
        //点击其他区域关闭dialog

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener sits on the root, so v is the root and the check passes; only
                // touches that the list does not handle reach it, and returning false lets the
                // event continue.
                if(v.getId() != R.id.rv_feedback){
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Each call replaces the list and builds a fresh adapter, so earlier adapters are dropped
     * rather than updated.
     */
    public void setFeedbacks(List<FeedBackBean> streamList){
        this.feedbacks = streamList;
        Log.d("SourceListDialog","streamList:"+feedbacks.toString());
        adapter = createAdapter(getContext(), feedbacks);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public OnFeedbackClickListener feedbackClickListener;

    public void setOnFeedbackClickListener(OnFeedbackClickListener listener) {
        this.feedbackClickListener = listener;
    }

    public interface OnFeedbackClickListener {
        void onFeedbackClick(FeedBackBean streamInfo);
    }

    /**
     * Binds each item's name into tv_name; clicks pass the item at that position to the click
     * callback below.
     */
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createAdapter(Context mContext, List<FeedBackBean> list) {
        return AdapterUtils.createAdapter(mContext, list, R.layout.item_feed_dialog, (position, holder, item) -> {
            TextView tv_name = (TextView) holder.findView(R.id.tv_name);
            tv_name.setText(item.getName());
        }, new AdapterUtils.ItemClickListener<FeedBackBean>() {
            @Override
            public void onItemClick(int position, FeedBackBean item) {
                // Without a listener the tap is ignored and the dialog stays open; with one, the
                // dialog closes after the callback.
                if (feedbackClickListener != null) {
                    feedbackClickListener.onFeedbackClick(item);
                    dismiss();
                }

            }
        });
    }
}
