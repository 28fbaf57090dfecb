/*
 * Draws a text logo entirely with Canvas calls: a three-stop vertical background gradient, a faint
 * blue glow over the top 42% of the height, and a title between two thin accent bars, plus an
 * optional subtitle. onBoundsChange builds the shaders and sizes the text and bar thickness from
 * the shorter side of the bounds, so draw relies on it having run for the current bounds. draw
 * stacks the pieces vertically around the center inside a layer that applies the stored alpha. The
 * two factories choose whether the subtitle is shown, which also changes the intrinsic size.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 程序化 Logo，不依赖外部图片资源。
 */
public class LogoDrawable extends Drawable {

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final boolean showSubtitle;
    /**
     * Applied through saveLayerAlpha in draw rather than on each paint, so the whole composite
     * fades as one.
     */
    public int alpha = 255;

    public static LogoDrawable withSubtitle() {
        return new LogoDrawable(true);
    }

    public static LogoDrawable withoutSubtitle() {
        return new LogoDrawable(false);
    }

    /**
     * @param showSubtitle 是否绘制副标题。
     */
    public LogoDrawable(boolean showSubtitle) {
        // Colors, typefaces and alignment are fixed here; every size depends on the bounds and is
        // set in onBoundsChange.
        this.showSubtitle = showSubtitle;
        linePaint.setColor(0xFF4C9FFF);
        linePaint.setStyle(Paint.Style.FILL);

        titlePaint.setColor(0xFFE8F1FC);
        titlePaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setLetterSpacing(0.18f);

        subtitlePaint.setColor(0xFF8FA3BC);
        subtitlePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setLetterSpacing(0.22f);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // On empty bounds the previous shaders and sizes are kept, and draw also returns early in
        // that case.
        if (bounds.isEmpty()) {
            return;
        }

        // x is fixed at 0, so the color varies only from top to bottom, and CLAMP holds the end
        // colors outside that range.
        backgroundPaint.setShader(new LinearGradient(
                0,
                bounds.top,
                0,
                bounds.bottom,
                new int[]{0xFF163056, 0xFF0C1830, 0xFF07111E},
                new float[]{0f, 0.45f, 1f},
                Shader.TileMode.CLAMP
        ));

        // Fades from translucent blue to fully transparent over the same top 42% band that draw
        // fills with this paint.
        gradientPaint.setShader(new LinearGradient(
                0,
                bounds.top,
                0,
                bounds.top + bounds.height() * 0.42f,
                new int[]{0x334C9FFF, 0x00000000},
                null,
                Shader.TileMode.CLAMP
        ));

        // Worked example: 300x450 bounds give baseSize 300, title size 48, subtitle size 16.5 and
        // stroke 1.5, because 300 × 0.004 = 1.2 falls below the 1.5 floor.
        float baseSize = Math.min(bounds.width(), bounds.height());
        titlePaint.setTextSize(Math.max(28f, baseSize * 0.16f));
        subtitlePaint.setTextSize(Math.max(12f, baseSize * 0.055f));
        linePaint.setStrokeWidth(Math.max(1.5f, baseSize * 0.004f));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }

        // An offscreen layer clipped to the bounds applies alpha once to everything drawn before
        // restoreToCount.
        int saveCount = canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, alpha);
        canvas.drawRect(bounds, backgroundPaint);
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + bounds.height() * 0.42f, gradientPaint);

        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        float baseSize = Math.min(bounds.width(), bounds.height());
        // lineWidth is the length of each bar. Its thickness is linePaint's stroke width, used as
        // the rectangle height because the paint fills.
        float lineWidth = Math.max(28f, baseSize * 0.18f);
        float verticalGap = Math.max(12f, baseSize * 0.055f);
        String title = "映视听";
        Paint.FontMetrics titleMetrics = titlePaint.getFontMetrics();
        float titleHeight = titleMetrics.descent - titleMetrics.ascent;
        float subtitleHeight = 0f;
        if (showSubtitle && bounds.height() > baseSize * 0.9f) {
            Paint.FontMetrics subtitleMetrics = subtitlePaint.getFontMetrics();
            // The subtitle block includes a reduced gap of 0.55 × verticalGap above it.
            subtitleHeight = subtitleMetrics.descent - subtitleMetrics.ascent + verticalGap * 0.55f;
        }
        // The stack is a gap, the title, the optional subtitle block and a gap. It is centered
        // vertically, so the top bar starts at contentTop and the bottom bar starts at contentTop
        // + totalHeight.
        float totalHeight = verticalGap + titleHeight + subtitleHeight + verticalGap;
        float contentTop = centerY - totalHeight / 2f;

        canvas.drawRect(
                centerX - lineWidth / 2f,
                contentTop,
                centerX + lineWidth / 2f,
                contentTop + linePaint.getStrokeWidth(),
                linePaint
        );

        // ascent is negative, so subtracting it puts the baseline one ascent below the top gap.
        float titleBaseline = contentTop + verticalGap - titleMetrics.ascent;
        canvas.drawText(title, centerX, titleBaseline, titlePaint);
        float contentBottom = titleMetrics.descent + titleBaseline;

        if (subtitleHeight > 0f) {
            Paint.FontMetrics subtitleMetrics = subtitlePaint.getFontMetrics();
            float subtitleBaseline = contentBottom + verticalGap * 0.55f - subtitleMetrics.ascent;
            canvas.drawText("只放你想看的", centerX, subtitleBaseline, subtitlePaint);
            contentBottom = subtitleBaseline + subtitleMetrics.descent;
        }

        float lineY = contentBottom + verticalGap;
        canvas.drawRect(
                centerX - lineWidth / 2f,
                lineY,
                centerX + lineWidth / 2f,
                lineY + linePaint.getStrokeWidth(),
                linePaint
        );

        // Restoring composites the layer with alpha onto the canvas and pops everything saved
        // since saveLayerAlpha.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // alpha is read only when drawing, so invalidateSelf is needed for the change to appear.
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The same filter goes to all five paints, so every part is tinted alike.
        backgroundPaint.setColorFilter(colorFilter);
        gradientPaint.setColorFilter(colorFilter);
        linePaint.setColorFilter(colorFilter);
        titlePaint.setColorFilter(colorFilter);
        subtitlePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because alpha below 255 and the glow let whatever is behind show
        // through.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // With the subtitle the logo is a 300x450 portrait; without it, a 640x360 landscape.
        return showSubtitle ? 300 : 640;
    }

    @Override
    public int getIntrinsicHeight() {
        return showSubtitle ? 450 : 360;
    }
}
