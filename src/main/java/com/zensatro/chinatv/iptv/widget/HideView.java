package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Container for the "hide mode" picture a fragment can show in place of its content.
 */
public class HideView extends FrameLayout {

    public HideView(Context context) {
        super(context);
    }

    public HideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
