package com.zensatro.chinatv.iptv.widget.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of a CommonDialog's layout, looked up by id once and kept.
 */
public class CommonDialogViewHolder {
    private final View contentView;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonDialogViewHolder(View contentView) {
        this.contentView = contentView;
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = contentView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
