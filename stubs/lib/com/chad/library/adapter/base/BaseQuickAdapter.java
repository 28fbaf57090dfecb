// Stand-in for BaseRecyclerViewAdapterHelper 2's BaseQuickAdapter (com.chad.library), which no
// registry serves: only the members the app calls, written from its callers. Rows: an optional
// header row (the views added with addHeaderView), the data rows (layoutResId bound by convert), and
// a load-more row (com.misadex.DefaultLoadMoreView) once the list is told it pages
// (loadMoreComplete / loadMoreEnd) until new data is set.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.DefaultLoadMoreView;
import com.misadex.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    private static final int LOAD_MORE_VIEW = Integer.MIN_VALUE + 2;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private LinearLayout headerLayout;
    private final LoadMoreView loadMoreView = new DefaultLoadMoreView();
    private boolean loadMoreShown;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The list the adapter shows; changes made to it show after a notify. */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Shows the given list (kept, not copied) from the top and forgets the load-more state. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        loadMoreShown = false;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    /** Appends a page. */
    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
    }

    /** A page has been loaded and more may follow. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** The last page has been loaded: the load-more row shows its end view (none if that is gone). */
    public void loadMoreEnd() {
        if (loadMoreView.isLoadEndGone()) {
            if (loadMoreShown) {
                loadMoreShown = false;
                notifyItemRemoved(getHeaderLayoutCount() + data.size());
            }
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            return;
        }
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreView.setLoadMoreStatus(status);
        int position = getHeaderLayoutCount() + data.size();
        if (loadMoreShown) {
            notifyItemChanged(position);
        } else {
            loadMoreShown = true;
            notifyItemInserted(position);
        }
    }

    /**
     * How many rows before the end count as reaching it for a load-more listener of the list's own;
     * the app calls it once with 1 and sets no such listener (its screens page through
     * SmartRefreshLayout), so there is nothing for it to change.
     */
    public void setPreLoadNumber(int preLoadNumber) {
    }

    /**
     * Takes a view out of the header row (the row goes when it holds none): the discover tab moves
     * its filter panel from the list's top into the floating container with it.
     */
    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    /**
     * Adds a view at the end of the header row (which spans the whole width): the discover tab puts
     * its filter panel back at the list's top with it after each first page.
     */
    public void addHeaderView(View header) {
        boolean wasShown = getHeaderLayoutCount() == 1;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() == headerLayout) {
            return;
        }
        headerLayout.addView(header);
        if (!wasShown) {
            notifyItemInserted(0);
        }
    }

    /** Removes every header view and the header row. */
    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    private int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size() + (loadMoreShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (position - headers >= data.size()) {
            return LOAD_MORE_VIEW;
        }
        return 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() != null) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new BaseViewHolder(headerLayout);
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == LOAD_MORE_VIEW) {
            return (K) new BaseViewHolder(inflater.inflate(loadMoreView.getLayoutId(), parent, false));
        }
        final K holder = (K) new BaseViewHolder(inflater.inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0 && position < data.size()) {
                onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return;
        }
        if (position - headers >= data.size()) {
            loadMoreView.convert(holder);
            return;
        }
        convert(holder, data.get(position - headers));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int headers = getHeaderLayoutCount();
                    boolean dataRow = position >= headers && position - headers < data.size();
                    return dataRow ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
