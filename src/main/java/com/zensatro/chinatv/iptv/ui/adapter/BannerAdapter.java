/*
 * Feeds a ViewPager with one banner page per card in items. Each page is an inflated layout whose
 * image is sized to a 16:9 box and loaded with a logo placeholder, and a click on it is forwarded
 * with its position to the registered OnBannerClickListener. instantiateItem returns the inflated
 * view itself as the page key, and isViewFromObject and destroyItem rely on that. fullWidth
 * switches between an edge-to-edge image with square corners and a narrower one with rounded
 * corners.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.misadex.DisplayUtil;
import com.misadex.DisplayUtils;
import com.misadex.ImageLoader;
import com.misadex.ImageRequestConfig;
import com.misadex.LogoDrawable;
import com.misadex.ViewUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    public List<TabDetailData.HomeDetail.HorizontalData.CardData> items;
    public OnBannerClickListener listener;
    public LayoutInflater inflater;
    public boolean fullWidth = false;

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.listener = onBannerClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * The listener is read at click time, so one set after binding still receives clicks. The
     * position is fixed when the page is created.
     */
    public final void bindItemClick(final View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(view, position);
                }
            }
        });
    }

    @SuppressLint({"InflateParams", "MissingInflatedId"})
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //  用于实现item，一般会执行一个inflate布局的操作，然后执行container.addView添加进去，
        //  再然后需要返回一个和当前item相关的Object，一般该对象作为key，该key会在isViewFromObject()使用，
        //  这是非常重要的方法，因为ViewPager通过isViewFromObject()判断当前View与instantiateItem方法返回的Object是否是同一个对象来决定当前View是否需要展示

        View view = inflater.inflate(R.layout.item_banner_pager_list, null);
        TabDetailData.HomeDetail.HorizontalData.CardData info = items.get(position);
        ImageView imageBanner = view.findViewById(R.id.img_banner);
        // Width is the screen width, minus 75dp unless fullWidth, and height is 9/16 of that in
        // integer maths. With a 1080 px screen at 3 px per dp: 1080 - 225 = 855 wide and 855 * 9 /
        // 16 = 480 high.
        int imgW =DisplayUtils.getScreenWidth() - DisplayUtil.dipToPx(fullWidth ? 0 : 75);
        int imgH = imgW * 9 / 16;
        ViewUtils.setSize(imageBanner, imgW, imgH);
        // Placeholder and error both show the logo drawable; the image is resized to the computed
        // box with 10dp corners, or none when fullWidth.
        ImageLoader.getInstance().display(imageBanner, new ImageRequestConfig.Builder()
                .load(info.getPostUrl())
                .placeholder(LogoDrawable.withoutSubtitle())
                .error(LogoDrawable.withoutSubtitle())
                .resize(imgW, imgH)
                .radius(DisplayUtil.dipToPx(fullWidth ? 0.0f : 10f))
                .build());
        bindItemClick(view, position);
        container.addView(view);
        // The returned object is the view that was just added, which is what destroyItem casts and
        // removes.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 用于移除instantiateItem创建的item
        container.removeView((View) object);
    }

    @Override
    @SuppressLint("InflateParams")
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity match works because instantiateItem returns the page view itself.
        return view == object;
    }

    public interface OnBannerClickListener {
        /**
         * @param position banner index
         */
        public void onBannerClick(View view, int position);
    }
}
