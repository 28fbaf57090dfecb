/*
 * Abstract base for home-page card view holders: it keeps the item view as cardView and its
 * context, which subclasses use to start activities and build adapters, and makes each subclass
 * implement bind to fill the card from one list item.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

public abstract class BaseHomeCardViewHolder extends RecyclerView.ViewHolder {
    public View cardView;
    public Context context;

    public BaseHomeCardViewHolder(@NonNull View itemView) {
        super(itemView);
        this.cardView = itemView;
        // Taken from the item view, so it is whatever context inflated the card.
        this.context = itemView.getContext();
    }

    public abstract void bind(AbsMultiListItem itemData);
}
