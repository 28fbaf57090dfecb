/*
 * Binds the fragment's view fields from its inflated layout. The constructor finds each required
 * view by id, checks its type and stores it in the matching field, and unbind sets every field
 * back to null. The fields bound here must match the @BindView fields of SearchVodListFragment,
 * and unbind may run only once per binding.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import butterknife.internal.Utils;

public class SearchVodListFragment_ViewBinding implements Unbinder {
    private SearchVodListFragment target;

    @UiThread
    public SearchVodListFragment_ViewBinding(SearchVodListFragment target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is missing from the layout
        // or the view has another type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SafeRecyclerView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refreshFooter, "field 'refreshFooter'", CircleFooter.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.e_iv_image, "field 'ivImage'", ImageView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVodListFragment target = this.target;
        // Clearing target marks the binding as released, so a second unbind fails here instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llLoading = null;
        target.refreshFooter = null;
        target.srlRefresh = null;
        target.ivImage = null;
        target.tvHint = null;
        target.llNoData = null;
    }
}
