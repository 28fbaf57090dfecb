/*
 * Builds the bottom bar from a list of tab wrappers, one equally weighted item each, and tracks
 * which index is selected. setTabData rebuilds every item, onSingleTab changes the selection, and
 * refreshItems redraws each item's icon, text colour and selected state from selectedIndex. Taps
 * go through onItemTapped, which uses lastTapTime to tell a switch to another tab from a repeat
 * tap on the selected one. tabs and itemViews share indices, so they are always cleared and filled
 * together.
 */
package com.zensatro.chinatv.iptv.widget.bottomview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.metaldatabank.iccrelog.dnt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom bar: one item (icon over name) per tab, the selected one drawn with
 * its selected icon and colour. A tap on another tab selects it and reports onSingleClick; a
 * second tap on the selected tab within 500 ms reports onDoubleClick.
 */
public class HomeBottomTabView extends LinearLayout {

    /**
     * Two taps on the selected tab closer than this count as a double click.
     */
    private static final long DOUBLE_TAP_MILLIS = 500;

    public interface HomeTabClickListener {
        void onSingleClick(int index);

        void onDoubleClick(int index);
    }

    private final List<HomeBottomTabDataWrapper> tabs = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private HomeTabClickListener homeTabClickListener;
    /**
     * -1 means no tab is selected, so every item shows its normal icon.
     */
    private int selectedIndex = -1;
    /**
     * Time of the most recent tap on any tab, whether it switched tabs or not.
     */
    private long lastTapTime;

    public HomeBottomTabView(Context context) {
        super(context);
        init();
    }

    public HomeBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setHomeTabClickListener(HomeTabClickListener listener) {
        this.homeTabClickListener = listener;
    }

    /**
     * Builds one item per tab, in the given order. A selection made before the tabs arrived is
     * drawn now.
     */
    public void setTabData(List<HomeBottomTabDataWrapper> data) {
        tabs.clear();
        itemViews.clear();
        // Old items are removed before the new ones are added, so a second call never leaves
        // duplicates.
        removeAllViews();
        if (data != null) {
            tabs.addAll(data);
        }
        for (int i = 0; i < tabs.size(); i++) {
            View item = createItem(tabs.get(i), i);
            itemViews.add(item);
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refreshItems();
    }

    /**
     * Selects the tab as a tap on it would, and tells the listener.
     */
    public void onSingleTab(int index) {
        // The index is not checked; one outside the list leaves every item drawn unselected.
        selectedIndex = index;
        refreshItems();
        if (homeTabClickListener != null) {
            homeTabClickListener.onSingleClick(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void onItemTapped(int index) {
        long now = SystemClock.elapsedRealtime();
        // lastTapTime is also set when switching tabs, so tapping a tab at 0 ms and again at 400
        // ms reports a double click; each later tap within 500 ms of the one before it does too.
        if (index == selectedIndex) {
            if (now - lastTapTime < DOUBLE_TAP_MILLIS && homeTabClickListener != null) {
                homeTabClickListener.onDoubleClick(index);
            }
            lastTapTime = now;
            return;
        }
        lastTapTime = now;
        onSingleTab(index);
    }

    private View createItem(HomeBottomTabDataWrapper wrapper, final int index) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setClickable(true);
        ImageView icon = new ImageView(context);
        DrawableWrapper drawables = wrapper.getDrawableWrapper();
        // Sizes are used as pixels; a missing wrapper or a size of 0 or less falls back to
        // wrap_content.
        int width = drawables == null || drawables.getWidth() <= 0 ? LayoutParams.WRAP_CONTENT : drawables.getWidth();
        int height = drawables == null || drawables.getHeight() <= 0 ? LayoutParams.WRAP_CONTENT : drawables.getHeight();
        item.addView(icon, new LayoutParams(width, height));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setGravity(Gravity.CENTER);
        String tabName = wrapper.getHomeTabData() == null ? null : wrapper.getHomeTabData().getTabName();
        name.setText(tabName);
        item.setContentDescription(tabName);
        item.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(v -> onItemTapped(index));
        return item;
    }

    private void refreshItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            // Relies on createItem's structure: child 0 is the icon and child 1 the name.
            LinearLayout item = (LinearLayout) itemViews.get(i);
            boolean selected = i == selectedIndex;
            item.setSelected(selected);
            DrawableWrapper drawables = tabs.get(i).getDrawableWrapper();
            // A tab with no drawable wrapper gets no icon in either state.
            Drawable icon = drawables == null ? null
                    : selected ? drawables.getSelectedDrawable() : drawables.getNormalDrawable();
            ((ImageView) item.getChildAt(0)).setImageDrawable(icon);
            ((TextView) item.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.home_tab_text_selected : R.color.home_tab_text_normal));
        }
    }
}
