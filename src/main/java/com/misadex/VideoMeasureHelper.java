/*
 * Works out the size a video view should take from the parent's measure specs, the video's pixel
 * size, its sample aspect ratio, its rotation and an aspect-ratio mode. The setters only store
 * values, and onMeasure reads them and saves the result for getMeasuredWidth and
 * getMeasuredHeight. Those getters therefore reflect the last onMeasure call, and return 0 before
 * the first one. Mode 3 fills the specs, modes 0, 4 and 5 fit inside them, mode 1 covers them, and
 * any other mode fits without scaling above the video's own size.
 */
package com.misadex;

import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.ref.WeakReference;

/**
 * 视频尺寸计算工具类
 */
public final class VideoMeasureHelper {

    /** 视频原始宽度 */
    public int videoWidth;
    /** 视频原始高度 */
    public int videoHeight;
    /** 像素宽高比（SAR，Sample Aspect Ratio） */
    public int videoSarNum, videoSarDen;
    /** 测量后的最终宽度 */
    public int measuredWidth;
    /** 视频旋转角度（0、90、180、270） */
    public int videoRotation;
    /** 测量后的最终高度 */
    public int measuredHeight;
    /** 宽高比模式 */
    public int aspectRatioMode = 0;
    /** WeakReference 防止内存泄漏 */
    public WeakReference<View> viewRef;

    /**
     * @param view 视频显示所在 View
     */
    public VideoMeasureHelper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * 设置视频的原始像素尺寸，不包含 SAR, 旋转，等信息。
     * <p>
     * 注意：没有单位，用像素点就好
     *
     * @param width  视频的原始宽度
     * @param height 视频的原始高度
     */
    public void setVideoSize(int width, int height) {
        // A width or height of 0 or less makes onMeasure skip all ratio handling.
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * 设置像素宽高比（SAR, Sample Aspect Ratio）
     *
     * @param num 分子
     * @param den 分母
     */
    public void setVideoSampleAspectRatio(int num, int den) {
        // Applied only when both values are positive, and only on the path where both specs are
        // AT_MOST.
        this.videoSarNum = num;
        this.videoSarDen = den;
    }

    /**
     * 设置视频的旋转角度
     *
     * @param degree  视频的旋转角度，单位是角度。（一般是 0 90 180 270）
     */
    public void setVideoRotation(int degree) {
        // Only exactly 90 and 270 count as rotated, so values such as -90 or 450 do not.
        this.videoRotation = degree;
    }

    /**
     * 根据测量规格计算最终宽高
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果角度是 90 或 270，交换宽高
        if (videoRotation == 90 || videoRotation == 270) {
            // Only the specs are swapped. videoWidth and videoHeight keep their stored values.
            final int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // Fallback size: the video size under UNSPECIFIED, otherwise the spec size. It stands when
        // the video size is unknown and the mode is not 3.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);

        // Mode 3 takes the spec sizes as they are, ignoring the video's ratio, even when the video
        // size is 0.
        if (aspectRatioMode == 3) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (videoWidth > 0 && videoHeight > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // Both sides are bounded, so the box ratio is compared with the display ratio to
            // decide which side limits.
            if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                float specAspectRatio = (float)widthSpecSize / (float)heightSpecSize;
                float displayAspectRatio;
                switch (aspectRatioMode) {
                    case 4:
                        // A fixed 16:9 ratio, inverted for 90 and 270 degrees, which turns 1.78
                        // into 0.5625. Mode 5 does the same with 4:3.
                        displayAspectRatio = 16.0F / 9.0F;
                        if (videoRotation == 90 || videoRotation == 270) {
                            displayAspectRatio = 1.0F / displayAspectRatio;
                        }
                        break;
                    case 5:
                        displayAspectRatio = 4.0F / 3.0F;
                        if (videoRotation == 90 || videoRotation == 270) {
                            displayAspectRatio = 1.0F / displayAspectRatio;
                        }
                        break;
                    default:
                        // The pixel ratio scaled by the SAR: 720x576 with a SAR of 16:15 gives
                        // 1.25 * 16 / 15, about 1.333.
                        displayAspectRatio = (float)videoWidth / (float)videoHeight;
                        if (videoSarNum > 0 && videoSarDen > 0) {
                            displayAspectRatio = displayAspectRatio * (float)videoSarNum / (float)videoSarDen;
                        }
                }

                // True when the content is wider than the box.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (aspectRatioMode) {
                    // Fit: a 1000x1000 box with a 16:9 ratio of 1.78 gives width 1000 and height
                    // 1000 / 1.78, which is 562.
                    case 0:
                    case 4:
                    case 5:
                        if (shouldBeWider) {
                            width = widthSpecSize;
                            height = (int)((float)widthSpecSize / displayAspectRatio);
                        } else {
                            height = heightSpecSize;
                            width = (int)((float)heightSpecSize * displayAspectRatio);
                        }
                        break;
                    // Cover: the same box and ratio give height 1000 and width 1777, with the
                    // other side overflowing the box.
                    case 1:
                        if (shouldBeWider) {
                            height = heightSpecSize;
                            width = (int)((float)heightSpecSize * displayAspectRatio);
                        } else {
                            width = widthSpecSize;
                            height = (int)((float)widthSpecSize / displayAspectRatio);
                        }
                        break;
                    // Reached for mode 2 and any other unlisted mode. It fits like mode 0 but
                    // never exceeds the video's own size: a 640x360 video in a 1000x1000 box stays
                    // at width 640 and a height of about 360.
                    default:
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int)((float)width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int)((float)height * displayAspectRatio);
                        }
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // Both sides are fixed, so one side shrinks to keep the video ratio. The cross
                // products are compared in integers, which avoids dividing. A 1920x1080 video in a
                // 1000x1000 box gives 1920*1000 > 1000*1080, so the height becomes 1000*1080/1920
                // = 562.
                width = widthSpecSize;
                height = heightSpecSize;
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                // The height follows the ratio, then is cut to any AT_MOST bound. The width stays
                // at the spec size either way.
                height = widthSpecSize * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                // Mirror of the branch above: the width follows the ratio and is cut to any
                // AT_MOST width bound.
                width = heightSpecSize * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // Neither side is fixed and the two are not both AT_MOST, as with an UNSPECIFIED
                // side. The code starts from the video size and applies the height bound, then the
                // width bound, each time rescaling the other side. A 1920x1080 video with height
                // AT_MOST 540 and width UNSPECIFIED gives 540 and 960.
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = heightSpecSize * videoWidth / videoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = widthSpecSize * videoHeight / videoWidth;
                }
            }
        }

        // Saved for the getters until the next onMeasure call.
        measuredWidth = width;
        measuredHeight = height;

    }

    /**
     * 计算后的最终宽度
     *
     * @return 宽
     */
    public int getMeasuredWidth() {
        return measuredWidth;
    }

    /**
     * 计算后的最终高度
     *
     * @return 高
     */
    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * 设置宽高比模式。
     *
     * @param aspectRatio 比例模式
     */
    public void setAspectRatioMode(int aspectRatio) {
        // Takes effect at the next onMeasure call.
        aspectRatioMode = aspectRatio;
    }
}
