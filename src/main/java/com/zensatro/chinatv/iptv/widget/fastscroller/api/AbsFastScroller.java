/*
 * Draws a draggable handle beside a RecyclerView and keeps the two in step in both directions.
 * Dragging sends touch events through onTouchEvent, which moves the handle with verticalScroll and
 * jumps the list with setRecyclerViewPosition. Scrolling the list reaches
 * TrackRecyclerViewScrollListener, which maps the visible range to a proportion and moves the
 * handle unless a drag is under way. The shared isTouched flag decides which side leads, and
 * lastTrackY carries the previous handle top between scroll events. Subclasses supply the layout,
 * the handle holder and two scroll hooks, and setRecyclerView must be called before dragging or
 * scrolling moves anything.
 */
package com.zensatro.chinatv.iptv.widget.fastscroller.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.widget.fastscroller.FastScrollerListener;

public abstract class AbsFastScroller extends LinearLayout {

    /**
     * True from an ACTION_DOWN that lands on the handle until ACTION_UP or ACTION_CANCEL; while it
     * is true, list scrolling leaves the handle to the finger.
     */
    public boolean isTouched = false;

    public FastScrollerListener mFastScrollListener;
    private RecyclerView mTrackRecyclerView;
    private final RecyclerView.OnScrollListener mTrackScrollListener = new TrackRecyclerViewScrollListener();
    /**
     * Own height in pixels from onSizeChanged; it stays 0 until the first layout.
     */
    private int mHeight;
    /**
     * Smallest top the handle may take; verticalScroll clamps to it.
     */
    private int handleOffset = 0;
    /**
     * Handle top set by the last verticalScroll call, used to keep list-driven moves from going
     * against the scroll direction.
     */
    private int lastTrackY = 0;

    public AbsFastScroller(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {

        setOrientation(HORIZONTAL);
        setClipChildren(false);

        //Inflate layout
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // getScrollerLayoutID runs from the constructor, before subclass field initializers, so an
        // implementation must not depend on subclass fields.
        layoutInflater.inflate(getScrollerLayoutID(), this,true);

    }

    public void setFastScrollListener(FastScrollerListener fastScrollListener) {
        this.mFastScrollListener = fastScrollListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int actionMark = event.getActionMasked();
        float touchY = event.getY();

        BaseHandleHolder baseHandleHolder = getHandle();

        switch (actionMark) {

            case MotionEvent.ACTION_DOWN:

                isTouched = true;

                if(baseHandleHolder != null) {
                    float handleUpperVerticalBound = baseHandleHolder.getRootView().getY();
                    float handleLowerVerticalBound = handleUpperVerticalBound + baseHandleHolder.getRootView().getHeight();

                    // A press outside the handle's vertical span returns false, so this view does
                    // not take the gesture and gets no later MOVE or UP events for it; without a
                    // handle the press is refused the same way.
                    if(touchY < handleUpperVerticalBound || touchY > handleLowerVerticalBound) {
                        isTouched = false;
                        baseHandleHolder.setTouched(false);

                        return false;
                    }

                    baseHandleHolder.setTouched(isTouched);

                    return true;
                }

                return false;
            case MotionEvent.ACTION_MOVE:

                // A dy of 0 makes verticalScroll put the handle top at the finger instead of
                // deriving it from the list offset.
                verticalScroll(touchY,0);
                setRecyclerViewPosition(touchY);

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                isTouched = false;

                if(baseHandleHolder != null) {
                    baseHandleHolder.setTouched(isTouched);
                }

                break;

        }

        return super.onTouchEvent(event);
    }

    /**
     * Clamps value into [min, max]; with min 0 and max 900, a value of 950 gives 900 and -20 gives
     * 0.
     */
    private int computeDistance(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * With dy 0 the handle top follows y directly; otherwise y is ignored and the top comes from
     * the list's scroll offset, limited so it never moves opposite to dy. getHandle must be
     * non-null once a RecyclerView is set.
     */
    public void verticalScroll(float y, float dy) {

        if(mTrackRecyclerView == null) {
            return;
        }

        int handleHeight = getHandle().getRootView().getHeight();

        if(dy == 0) {
            // With height 1000, handle 100, offset 0 and y 950, the top is clamped to 900 so the
            // handle stays inside the track.
            int offsetY = computeDistance(handleOffset, mHeight - handleHeight,(int) y);
            getHandle().getRootView().setY(offsetY);
            lastTrackY = offsetY;
            return;
        }

        // Scrolled fraction times free track: offset 500, range 3000 and extent 1000 give 500 /
        // 2000 * 900 = 225.
        float distance = (float) mTrackRecyclerView.computeVerticalScrollOffset() / (mTrackRecyclerView.computeVerticalScrollRange() - mTrackRecyclerView.computeVerticalScrollExtent()) * (mHeight - handleHeight);
        int offsetY = computeDistance(handleOffset, mHeight - handleHeight, (int) distance);

        if(dy > 0) {
            // Scrolling down, the handle holds its last top rather than move up; the branch below
            // does the mirror for upward scrolls.
            offsetY = Math.max(offsetY, lastTrackY);
            getHandle().getRootView().setY(offsetY);

        }else if(dy < 0) {
            offsetY = Math.min(offsetY, lastTrackY);
            getHandle().getRootView().setY(offsetY);

        }

        lastTrackY = offsetY;

    }

    public void setHandleOffset(int handleOffset) {
        this.handleOffset = handleOffset;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mTrackRecyclerView = recyclerView;
        mTrackRecyclerView.addOnScrollListener(mTrackScrollListener);
    }

    /**
     * Maps finger y to an adapter position: the proportion is 0 when the handle top is at 0, 1
     * when the handle bottom is within 2 px of the track bottom, and y / height otherwise.
     */
    public void setRecyclerViewPosition(float y) {
        if (mTrackRecyclerView != null && mTrackRecyclerView.getAdapter() != null) {
            int itemCount = mTrackRecyclerView.getAdapter().getItemCount();
            float proportion;
            if (getHandle().getRootView().getY() == 0) {
                proportion = 0f;
            } else if (getHandle().getRootView().getY() + getHandle().getRootView().getHeight() >= mHeight - 2) {
                proportion = 1f;
            } else {
                proportion = y / (float) mHeight;
            }
            // With 50 items, a proportion of 0.3 gives 15; a proportion of 1 gives 50, clamped to
            // the last index 49.
            int targetPos = computeDistance(0, itemCount - 1, (int) (proportion * (float) itemCount));
            mTrackRecyclerView.scrollToPosition(targetPos);
        }
    }

    public RecyclerView getRecyclerView() {
        return this.mTrackRecyclerView;
    }

    public abstract int getScrollerLayoutID();

    /*  Abstract methods to implement by each extender   */
    public abstract BaseHandleHolder getHandle();

    /**
     * Forwarded from the list's scroll listener on every scroll state change.
     */
    public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /**
     * Inner class so it can read the outer view's fields; the only instance created is
     * mTrackScrollListener.
     */
    public class TrackRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        private TrackRecyclerViewScrollListener() {
            //you can't access it
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);

            AbsFastScroller.this.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);

            float totalScrolledItems = 0;
            // Position of the first laid-out child; adding the child count gives one past the last
            // shown position.
            int firstVisibleItem = mTrackRecyclerView.getChildLayoutPosition(mTrackRecyclerView.getChildAt(0));
            int childCount = mTrackRecyclerView.getChildCount();
            int lastVisibleItem = firstVisibleItem + childCount;
            int mListItemCount = 0;
            if (mTrackRecyclerView.getAdapter() != null) {
                mListItemCount = mTrackRecyclerView.getAdapter().getItemCount();
            }
            if (firstVisibleItem == 0) {
                totalScrolledItems = 0;
            } else if (lastVisibleItem == mListItemCount) {
                //to the bottom
                totalScrolledItems = mListItemCount;
            } else {
                // Spreads first positions 0..count-childCount over 0..count: 100 items, 10
                // children and first 45 give 45 * 100 / 90 = 50, a proportion of 0.5.
                totalScrolledItems = (float) (firstVisibleItem * mListItemCount) / (mListItemCount - childCount);

            }
            float proportion = totalScrolledItems / mListItemCount;
            // While dragging, the finger owns the handle, so the list's scroll only flags the
            // handle as moving by touch.
            if (!isTouched) {
                // The y passed here is used only when dy is 0; for any other dy, verticalScroll
                // works from the list offsets.
                verticalScroll((mHeight - getHandle().getRootView().getHeight()) * proportion, dy);
            }else {
                getHandle().setTouchMoving(true);
            }

            // The subclass hook runs after the handle has been placed.
            AbsFastScroller.this.onScrolled(recyclerView, dx, dy);
        }

    }

}
