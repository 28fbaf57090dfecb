/*
 * Sizes a TextureView to the video's aspect ratio: setVideoSize stores the frame size and asks for
 * a new layout, and onMeasure then takes its width from displayWidth and scales the height from
 * it, or fills the screen in the rotated portrait case.
 */
package com.misadex;

import android.content.Context;
import android.view.TextureView;

public final class AspectTextureView extends TextureView {

    // 关联的播放器
    public VideoPlayer player;

    /**
     * This is the width onMeasure assigns in the scaled case, and the parent's measure specs are
     * not consulted there.
     */
    public int displayWidth = 0;

    public int videoWidth = 0;

    public int videoHeight = 0;

    public AspectTextureView(Context context) {
        super(context);
    }

    // 设置视频宽高，并刷新
    public final void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int displayW = videoWidth, displayH = videoHeight;

        // 如果视频宽高或显示宽度未设置，则用TextureView默认的测量
        if (displayW <= 0 || displayH <= 0 || displayWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 播放器已旋转且视频为竖向（高宽比在1到2之间）时铺满屏幕
        VideoPlayer player = this.player;
        // The integer division equals 1 only when the height is under twice the width: 1080x1920
        // gives 1 and fills the screen, while 720x1600 gives 2 and is scaled instead.
        if (player != null && player.isRotated() && displayH > displayW && displayW > 0 && displayH / displayW == 1) {
            int screenWidth = DisplayUtil.getScreenWidth();
            int screenHeight = DisplayUtil.getScreenHeight();
            setMeasuredDimension(screenWidth, screenHeight);
            return;
        }
        // 否则宽度取displayWidth，高度按视频比例计算
        displayW = displayWidth;
        // Example: a 1920x1080 video with displayWidth 1080 gives 1080*1080/1920 = 607 after
        // truncation.
        displayH = videoHeight * displayW / videoWidth;
        setMeasuredDimension(displayW, displayH);
    }

    // 角度变化时重新布局
    @Override
    public final void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
