// Stand-in for the banner view of com.dale.banner (not served by any registry), with the members the
// app calls under the names it calls them: a ViewPager of images (behind the views the layout puts
// inside the banner), a row of dots, the current page's title and subtitle shown in the banner's
// "bannerTitle"/"bannerSubTitle" text views when the layout has them, auto-play and page taps.
package com.dale.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dale.banner.loader.ImageLoader;
import com.misadex.BannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<String> subTitles = new ArrayList<>();
    private ImageLoader imageLoader;
    private BannerItemClickListener clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int bannerStyle;
    private int indicatorGravity;
    private boolean autoPlay;
    private boolean scrollable = true;
    private int delayTime = 3000;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showTitles(position);
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(pager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Banner style (which of indicator and titles show). */
    public Banner OooOo0O(int style) {
        bannerStyle = style;
        return this;
    }

    public Banner OooOoo0(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** The pages' image sources, handed to the image loader. */
    public Banner OooOoo(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public Banner OooOoO0(List<String> list) {
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
        return this;
    }

    public Banner OooOo(List<String> list) {
        subTitles.clear();
        if (list != null) {
            subTitles.addAll(list);
        }
        return this;
    }

    /** Where the dots sit: 5 left, 6 centre, 7 right. */
    public Banner OooOooO(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    public Banner Oooo00O(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    /** Whether the pages can be swiped by hand. */
    public Banner OooOOoo(boolean isScroll) {
        scrollable = isScroll;
        return this;
    }

    public Banner OooOoOO(int delay) {
        delayTime = delay;
        return this;
    }

    public Banner OooOooo(BannerItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Builds the pages from what was set and starts auto-play. */
    public Banner Oooo00o() {
        removeCallbacks(autoPlayTask);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Object path = images.get(position);
                ImageView view = imageLoader != null ? imageLoader.createImageView(getContext(), path) : new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), path, view);
                }
                view.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        showTitles(0);
        // A tap on what the layout lays over the pages (title, play button) opens the page shown.
        setOnClickListener(v -> {
            if (clickListener != null && !images.isEmpty()) {
                clickListener.onItemClick(pager.getCurrentItem());
            }
        });
        if (autoPlay) {
            postDelayed(autoPlayTask, delayTime);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return !scrollable || super.onInterceptTouchEvent(ev);
    }

    private void showTitles(int position) {
        setText("bannerTitle", titles, position);
        setText("bannerSubTitle", subTitles, position);
    }

    private void setText(String idName, List<String> texts, int position) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof TextView && position >= 0 && position < texts.size()) {
            ((TextView) view).setText(texts.get(position));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = images.size();
        if (count < 2 || bannerStyle == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density, gap = 10 * density;
        float rowWidth = (count - 1) * gap;
        float startX = indicatorGravity == 5 ? 12 * density : indicatorGravity == 7
                ? getWidth() - 12 * density - rowWidth : (getWidth() - rowWidth) / 2;
        float y = getHeight() - 8 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == pager.getCurrentItem() ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(startX + i * gap, y, radius, dotPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
