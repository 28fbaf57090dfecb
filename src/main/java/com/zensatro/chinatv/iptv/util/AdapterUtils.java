/*
 * Builds RecyclerView adapters that inflate one item layout for every row of a list and pass each
 * row to an ItemBinder to fill in. createAdapter also sets a per-row click listener, while
 * createSimpleAdapter leaves clicks to the binder. The adapters keep the given list itself and
 * read its size on each call, so later changes to the list show up once the adapter is notified.
 * RecyclerViewHolder and ViewFinder offer typed view lookups within an item.
 */
package com.zensatro.chinatv.iptv.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

public final class AdapterUtils {

    /**
     * clickListener may be null, in which case no click handling is attached.
     */
    public static <T> Adapter<RecyclerViewHolder> createAdapter(final Context context, final List<T> list, final int layoutId,
                                                                final ItemBinder<T> recyclerCallBack, final ItemClickListener<T> clickListener) {
        return new Adapter<RecyclerViewHolder>() {

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                final View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
                RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
                return recyclerViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, final int adapterPos) {
                // A position past the end of the list hands null to the binder, so binders must
                // accept null data.
                final T data = adapterPos < list.size() ? list.get(adapterPos) : null;
                recyclerCallBack.bindItem(adapterPos, recyclerViewHolder, data);
                // Clicks are wired only for non-null data, and the listener is reset on every bind
                // so it uses the current position and item.
                if (clickListener != null && data != null) {
                    recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Anything thrown by the click handler is swallowed, so a failing
                            // handler does not break the click.
                            try {
                                clickListener.onItemClick(adapterPos, data);
                            } catch (Throwable ignore) {
                            }
                        }
                    });
                }
            }

            // A null list counts as empty, so no bind is ever attempted on it.
            @Override
            public int getItemCount() {
                if (list != null) {
                    return list.size();
                }
                return 0;
            }

            // Ids equal positions, so the item at position 3 has id 3, and an item's id changes
            // when it moves.
            @Override
            public long getItemId(int position) {
                return position;
            }

        };

    }

    /**
     * 需要手动处理监听回调的Adapter创建
     */
    public static <T> Adapter<RecyclerViewHolder> createSimpleAdapter(final Context context, final List<T> list, final int layoutId,
                                                                      final ItemBinder<T> recyclerCallBack) {
        // The binder must set any listeners itself, because no click handling is attached here.
        Adapter<RecyclerViewHolder> recycleAdapter = new Adapter<RecyclerViewHolder>() {

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                final View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
                RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
                return recyclerViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, final int adapterPos) {
                final T data = adapterPos < list.size() ? list.get(adapterPos) : null;
                recyclerCallBack.bindItem(adapterPos, recyclerViewHolder, data);
            }

            @Override
            public int getItemCount() {
                if (list != null) {
                    return list.size();
                }
                return 0;
            }

        };
        return recycleAdapter;
    }

    public static class RecyclerViewHolder extends ViewHolder {

        public RecyclerViewHolder(View parent) {
            super(parent);
        }

        /**
         * The return type is inferred from the assignment target, so a mismatched view type fails
         * with a ClassCastException where the result is used.
         */
        public <T extends View> T findView(int id) {
            return ViewFinder.findView(itemView, id);
        }
    }

    public static interface ItemBinder<T> {
        public void bindItem(int position, RecyclerViewHolder holder, T t);
    }

    public static interface ItemClickListener<T> {
        public void onItemClick(int position, T t);
    }

    public static class ViewFinder {

        public static <T extends View> T findView(View parent, int id) {
            return parent.findViewById(id);
        }

    }
}
