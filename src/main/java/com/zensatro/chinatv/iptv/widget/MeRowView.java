package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;

/**
 * A row of the Me tab and the settings: icon, title and arrow, taken from android:src and
 * android:text in the layout or set in code. Lists added with addRecycleView go under the row.
 */
public class MeRowView extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvText;
    private LinearLayout llContent;

    public MeRowView(Context context) {
        this(context, null);
    }

    public MeRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_me_row_view, this, true);
        ivIcon = findViewById(R.id.iv_row_icon);
        tvText = findViewById(R.id.tv_row_text);
        llContent = findViewById(R.id.ll_row_content);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeRowView);
        setText(a.getString(R.styleable.MeRowView_android_text));
        setIcon(a.getDrawable(R.styleable.MeRowView_android_src));
        a.recycle();
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    /** A null icon leaves no gap before the title. */
    public void setIcon(Drawable icon) {
        ivIcon.setImageDrawable(icon);
        ivIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    /** The row holds one list: a list from a later load replaces the one shown. */
    public void addRecycleView(RecyclerView recyclerView) {
        llContent.removeAllViews();
        llContent.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Drops the lists added under the row. */
    public void removeViews() {
        llContent.removeAllViews();
    }
}
