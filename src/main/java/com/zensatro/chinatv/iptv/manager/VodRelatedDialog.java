/*
 * Shows a bottom sheet with two lists, a horizontal row of actors and a 4-column grid of text
 * labels, and forwards a tap on either one to the caller. show stores the lists and the listener
 * and builds the CommonDialog. bindViews then looks up both RecyclerViews and calls
 * setupRecyclerViews to create their layout managers, adapters and click handlers. After that it
 * hands each adapter its list. Unlike an episode pick, a tap here leaves the dialog open, and only
 * the close icon, the back key or a tap outside closes it.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.model.bean.Actor;
import com.zensatro.chinatv.iptv.ui.adapter.VodRelatedActorListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.VodRelatedLabelListAdapter;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.velrilio.adscope.R;
import com.misadex.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class VodRelatedDialog extends CommonDialog {

    public RecyclerView actorRecyclerView;
    public RecyclerView labelRecyclerView;

    public Context context;
    public CommonDialog dialog;
    public VodRelatedActorListAdapter actorAdapter;
    public VodRelatedLabelListAdapter labelAdapter;
    /**
     * Both start as empty lists, but show overwrites them with its arguments, so whatever the
     * caller passes, null included, is what the adapters receive.
     */
    public List<Actor> actors = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public interface RelatedItemListener {
        void onActorSelected(Actor actor);
        void onLabelSelected(String label);
    }
    /**
     * May be null, in which case taps on actors and labels are ignored.
     */
    public RelatedItemListener listener;
    /**
     * context must be a FragmentActivity for the builder cast, and height is passed through
     * unchanged.
     */
    public void show(Context context,int height,List<Actor> actors, List<String> labels, RelatedItemListener listener) {
        this.context = context;
        this.actors = actors;
        this.labels = labels;
        this.listener = listener;
        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(com.metaldatabank.iccrelog.dnt.R.layout.dialog_vod_related)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(com.metaldatabank.iccrelog.dnt.R.style.CommonDialogDefaultAnimStyle)
                .setDialogWidth(DisplayUtil.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener(vh -> bindViews(vh))
                .addOnClick(R.id.iv_close)
                .setOnClickListener((view, dialog) -> onCloseClicked(view, dialog))
                .create();
        dialog.show();
    }

    /**
     * Both views must be assigned before setupRecyclerViews, which dereferences them. The adapters
     * exist only after it returns, so the data calls come last.
     */
    private void bindViews(CommonDialogViewHolder vh) {

        actorRecyclerView = (RecyclerView) vh.findView(com.metaldatabank.iccrelog.dnt.R.id.rv_actor_list);
        labelRecyclerView = (RecyclerView) vh.findView(com.metaldatabank.iccrelog.dnt.R.id.rv_label_list);


        setupRecyclerViews();

        // 设置适配器数据
        actorAdapter.setNewData(actors);
        labelAdapter.setNewData(labels);
    }

    private void onCloseClicked(View view, CommonDialog dialog) {
        this.dialog.dismiss();
    }

    public final void setupRecyclerViews() {
        // 设置演员列表适配器
        actorRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        actorAdapter = new VodRelatedActorListAdapter();
        actorRecyclerView.setAdapter(actorAdapter);
        actorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the clicked adapter by position and cast to Actor, so
                // the actor list must hold Actor objects.
                Actor selectedActor = (Actor) adapter.getItem(position);
                if (listener != null) {
                    listener.onActorSelected(selectedActor);
                }
            }
        });

        // 设置标签列表
        GridLayoutManager labelLayoutManager = new GridLayoutManager(context, 4);
        labelRecyclerView.setLayoutManager(labelLayoutManager);
        labelAdapter = new VodRelatedLabelListAdapter();
        labelRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cast to String to match the labels list handed to this adapter.
                String selectedLabel = (String) adapter.getItem(position);
                if (listener != null) {
                    listener.onLabelSelected(selectedLabel);
                }
            }
        });
    }
}
