/*
 * Loading overlay that inflates its layout into itself and exposes the loading text, logo image
 * and network-speed tip views as public fields so a caller can set their content; it holds no
 * state or playback logic of its own.
 */
package com.telneria.playersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;

public class FloatLoadingView extends FrameLayout {
    public TextView loadingTextView;
    public ImageView logoView;
    public TextView netSpeedTipsView;
    public FloatLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public FloatLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vbplayer_float_loading_view, this, true);
        loadingTextView = findViewById(R.id.tvLoadingText);
        logoView = findViewById(R.id.ivLoadingLogo);
        netSpeedTipsView = findViewById(R.id.tv_net_speed_tips);
    }

    /**
     * Returns this instance typed as FloatLoadingView, so callers reach the concrete fields
     * without a cast.
     */
    public FloatLoadingView getView() {
        return this;
    }
}
