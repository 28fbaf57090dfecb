/*
 * Supplies the library's built-in load-more layout and its loading, failed and end view ids.
 */
package com.misadex;

import com.chad.library.R;

/**
 * Load more view backed by the library's default layout.
 */
public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        // LoadMoreView treats an end-view id of zero as having no end view, so this real id lets
        // that view be toggled.
        return R.id.load_more_load_end_view;
    }
}
