package com.misadex;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Base class for a load more view; subclasses supply the layout and view ids.
 */

public abstract class LoadMoreView {
    public final static int STATUS_DEFAULT = 1;
    public final static int STATUS_LOADING = 2;
    public final static int STATUS_FAIL = 3;
    public final static int STATUS_END = 4;
    /**
     * Whether the load end view is hidden.
     * Set true if you don't want to show the end view
     * Set false if you want to show load end view and this is the default value
     */
    public boolean loadMoreEndGone = false;
    public int loadMoreStatus = STATUS_DEFAULT;

    /**
     * Implement this method and return the layout resource id.
     *
     * @return layout id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Loading view id.
     *
     * @return the loading view id
     */
    @IdRes
    public abstract int getLoadingViewId();

    /**
     * Load fail view id.
     *
     * @return the load fail view id
     */
    @IdRes
    public abstract int getLoadFailViewId();

    /**
     * Load end view id.
     * This value can be zero
     *
     * @return the load end view id
     */
    @IdRes
    public abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATUS_DEFAULT:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;

            case STATUS_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;

            case STATUS_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;

            case STATUS_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
            default:
                break;
        }
    }

    public final void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    public final void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    public final void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        int viewId = getLoadEndViewId();
        if (viewId != 0) {
            holder.setGone(viewId, visible);
        }
    }

    /**
     * Set whether you want to show the end view.
     * Set true if you don't want to show the end view
     * Set false if you want to show load end view
     *
     * @param loadMoreEndGone true if you don't want to show the end view
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * load more end view can be visible or gone
     *
     * @return true if the end view is gone
     */
    public final boolean isLoadEndGone() {
        return getLoadEndViewId() == 0 || loadMoreEndGone;
    }
}
