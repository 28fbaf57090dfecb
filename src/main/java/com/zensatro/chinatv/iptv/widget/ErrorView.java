/*
 * Error placeholder that inflates view_layout_error_page into itself and shows an icon above a
 * hint text, with page_error and page_error_no_exist as the defaults. Callers change the image,
 * text and text color through the setters. Each setter records the resource id and applies it only
 * if the matching child was found in the inflated layout.
 */
package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.metaldatabank.iccrelog.dnt.R;

public class ErrorView extends LinearLayout {
    private int icon;
    private int textResId;
    private int textColorId;

    public FrameLayout fl_container;
    public ImageView iv_icon;
    public TextView tv_name;

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the returned view is this LinearLayout, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_error_page, this, true);
        fl_container = view.findViewById(R.id.fl_container);
        iv_icon = view.findViewById(R.id.e_iv_image);
        tv_name = view.findViewById(R.id.tv_hint);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        //默认
        icon = R.mipmap.page_error;
        textResId = R.string.page_error_no_exist;
        setIcon(R.mipmap.page_error);
        setText(textResId);
    }

    public void setIcon(int icon) {
        this.icon = icon;
        // findViewById returns null when the layout lacks the id, and in that case only the id is
        // stored.
        if (iv_icon != null) {
            iv_icon.setImageResource(icon);
        }
    }


    public void setText(int textResId) {
        this.textResId = textResId;
        if (tv_name != null) {
            // getString throws Resources.NotFoundException for an id that is not a string
            // resource.
            tv_name.setText(getResources().getString(textResId));
        }
    }

    public void setTextColor(int textColorId) {
        this.textColorId = textColorId;
        if (tv_name != null) {
            // textColorId has no default, and getColor throws Resources.NotFoundException for 0 or
            // any id that is not a color.
            tv_name.setTextColor(getResources().getColor(textColorId));
        }
    }
}
