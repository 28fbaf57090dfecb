package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of text tabs over a ViewPager, scrolling sideways when they don't fit, with a bar under the
 * selected one. Sizes are given in dp; a tab width of 0 lets each tab wrap its title.
 */
public class DsjTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private String[] titles = new String[0];
    private int currentTab;
    private float tabWidthDp;
    private float tabPaddingDp = 10;
    private float indicatorHeightDp = 2;
    private int textSelectColor = 0xffffffff;
    private int textUnselectColor = 0xaaffffff;
    private float textSizeSp = 16;
    private int textBold;
    private OnTabSelectListener listener;

    public DsjTabLayout(Context context) {
        this(context, null);
    }

    public DsjTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xff4c9fff);
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        this.viewPager = pager;
        this.titles = titles == null ? new String[0] : titles;
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        currentTab = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (currentTab != position) {
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            } else {
                setCurrentTab(position);
            }
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= titles.length) {
            return;
        }
        currentTab = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        }
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTabWidth(float dp) {
        tabWidthDp = dp;
        updateTabStyles();
    }

    public void setTabPadding(float dp) {
        tabPaddingDp = dp;
        updateTabStyles();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeightDp = dp;
        invalidate();
    }

    /** 0: no bold, 1: the selected tab bold, 2: every tab bold. */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    private void updateTabStyles() {
        int padding = dp(tabPaddingDp);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.setTypeface(Typeface.DEFAULT, textBold == 2 || (textBold == 1 && selected) ? Typeface.BOLD : Typeface.NORMAL);
            tab.setSelected(selected);
            LinearLayout.LayoutParams lp = tabWidthDp > 0
                    ? new LinearLayout.LayoutParams(dp(tabWidthDp), LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
        }
        scrollToCurrentTab();
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeightDp <= 0) {
            return;
        }
        int height = dp(indicatorHeightDp);
        int inset = dp(tabPaddingDp);
        float left = tab.getLeft() + inset;
        float right = tab.getRight() - inset;
        if (right <= left) {
            left = tab.getLeft();
            right = tab.getRight();
        }
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
