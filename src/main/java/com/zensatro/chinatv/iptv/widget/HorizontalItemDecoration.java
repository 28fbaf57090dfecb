package com.zensatro.chinatv.iptv.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal row: the first and last items keep an outer offset from the row's
 * edges, and items are separated by the inner offset.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;
    private int outerOffset;
    private int innerOffset;

    public HorizontalItemDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOffset(int outerOffset, int innerOffset) {
        this.outerOffset = outerOffset;
        this.innerOffset = innerOffset;
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = position == 0 ? outerOffset : innerOffset / 2;
        outRect.right = position == count - 1 ? outerOffset : innerOffset / 2;
    }
}
