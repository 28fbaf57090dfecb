/*
 * Binds Actor items into the related-actor row, loading each avatar with 8 dp rounded corners and
 * showing the actor's name beneath it.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Actor;
import com.misadex.ImageLoader2;
import com.misadex.DisplayUtil;

public class VodRelatedActorListAdapter extends BaseQuickAdapter<Actor, BaseViewHolder> {

    public VodRelatedActorListAdapter() {
        super(R.layout.item_vod_related_actor_list);
    }

    @Override
    public void convert(BaseViewHolder helper, Actor item) {
        ImageView ivActor = helper.getView(R.id.iv_actor);
        // The radius is converted from dp to pixels before the rounded load.
        ImageLoader2.loadRounded(ivActor, item.getAvatar(), DisplayUtil.dipToPx(8f), true);
        //演员名称
        helper.setText(R.id.tv_actor_name,item.getName());
    }
}
