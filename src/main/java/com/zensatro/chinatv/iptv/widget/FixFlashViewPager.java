package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that jumps to a page without the sliding animation, so pages several tabs apart
 * don't flash past on the way.
 */
public class FixFlashViewPager extends ViewPager {

    public FixFlashViewPager(Context context) {
        super(context);
    }

    public FixFlashViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
