/*
 * A ViewPager with page spacing, neighbour-revealing side padding, and two ways to size its
 * height. setPageRatio fixes height as a multiple of width. setAutoMeasureHeight takes it from the
 * first child and is consulted only when no ratio is set. With the infinite loop on, setAdapter
 * wraps the caller's adapter in a LoopAdapter that repeats its pages count x infiniteRatio x 100
 * times, mapping each position back by modulo. realAdapter always keeps the caller's adapter so
 * the loop can be switched on or off later.
 */
package com.zensatro.chinatv.iptv.widget.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for banners: neighbouring pages peek in from the sides (scroll margins), pages keep a
 * margin, an optional width:height ratio sets its height, and with the infinite loop on the pages
 * repeat in both directions (the adapter's pages shown infiniteRatio x 100 times over).
 */
public class UltraViewPager extends ViewPager {
    private boolean infiniteLoop;
    /**
     * Kept at 1 or more by its setter, and read live by LoopAdapter.getCount.
     */
    private int infiniteRatio = 1;
    private boolean autoMeasureHeight;
    /**
     * Height divided by width; 0 means no fixed ratio.
     */
    private float ratio;
    private int itemMarginLeft, itemMarginTop, itemMarginRight, itemMarginBottom;
    /**
     * The caller's own adapter, never the LoopAdapter wrapper; setCurrentItem counts real pages
     * from it.
     */
    private PagerAdapter realAdapter;

    public UltraViewPager(Context context) {
        super(context);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Re-sets the adapter so the wrapper is added or removed at once; before any adapter is set,
     * the flag just waits for setAdapter.
     */
    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        if (realAdapter != null) {
            setAdapter(realAdapter);
        }
    }

    /**
     * Does not re-set the adapter; the new value shows up the next time LoopAdapter.getCount is
     * read.
     */
    public void setInfiniteRatio(int infiniteRatio) {
        this.infiniteRatio = Math.max(1, infiniteRatio);
    }

    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        this.autoMeasureHeight = autoMeasureHeight;
        requestLayout();
    }

    /** Height = width x heightRatio / widthRatio; a zero ratio leaves the height to the layout. */
    public void setPageRatio(float widthRatio, float heightRatio) {
        // setPageRatio(16, 9) gives 0.5625; a zero or negative widthRatio gives 0, which turns
        // fixed-ratio sizing off.
        ratio = widthRatio > 0 ? heightRatio / widthRatio : 0;
        requestLayout();
    }

    public void setItemMargin(int left, int top, int right, int bottom) {
        itemMarginLeft = left;
        itemMarginTop = top;
        itemMarginRight = right;
        itemMarginBottom = bottom;
        // Only left plus right becomes the gap between pages; top and bottom are used just by
        // auto-measured height.
        setPageMargin(left + right);
    }

    /** Space left and right of the current page through which its neighbours show. */
    public void setScrollMargin(int left, int right) {
        // Keeps the existing top and bottom padding and changes only the sides.
        setPadding(left, getPaddingTop(), right, getPaddingBottom());
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        realAdapter = adapter;
        // Wraps only when looping is on and there is an adapter; null clears the pager as usual.
        super.setAdapter(adapter == null || !infiniteLoop ? adapter : new LoopAdapter(adapter));
    }

    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = getAdapter();
        // Example: 5 real pages, ratio 1, so the loop count is 500 and middle is 250; 250 - 250 %
        // 5 = 250, and item 7 maps to 250 + 2 = 252. The jump is unanimated and lands far from
        // both ends.
        if (adapter instanceof LoopAdapter && realAdapter.getCount() > 0) {
            int count = realAdapter.getCount();
            int middle = adapter.getCount() / 2;
            super.setCurrentItem(middle - middle % count + item % count, false);
            return;
        }
        // Without the loop, or with no real pages, the plain ViewPager call handles the item.
        super.setCurrentItem(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // Example: width spec 1080 with 60 px side padding leaves 960; at ratio 0.5625 the
            // pages are 540 high, and the top and bottom padding are added to that.
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (autoMeasureHeight && getChildCount() > 0) {
            // Only the first child is measured, with unbounded height; its height plus the top and
            // bottom item margins becomes an exact height spec. A ratio, when set, wins over this.
            View child = getChildAt(0);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight() + itemMarginTop + itemMarginBottom, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // Forwards the real adapter's change notices so the wrapper's count and pages are
            // refreshed too.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            // Zero or one page passes through unchanged, so a single page never loops; 3 pages at
            // ratio 2 give 600.
            return count <= 1 ? count : count * infiniteRatio * 100;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Position 252 over 5 real pages asks the real adapter for page 2; destroyItem maps
            // positions the same way.
            return adapter.instantiateItem(container, position % adapter.getCount());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, position % adapter.getCount(), object);
        }
    }
}
