/*
 * Draws the image clipped to the largest circle centred in the view, then optionally a ring over
 * its edge. The ring's colour is picked from the ColorStateList for the current drawable state
 * each time it draws, and the image is centre-cropped to fill the circle.
 */
package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round picture (the Me tab's avatar) with an optional ring in the stroke colour.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Rebuilt on every draw so it follows the current size.
     */
    private final Path clip = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList strokeColor;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // Clipping before super.onDraw limits the image to the circle; restore lifts the clip
        // before the ring is drawn.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (strokeColor != null) {
            strokePaint.setColor(strokeColor.getColorForState(getDrawableState(), strokeColor.getDefaultColor()));
            // The stroke is centred on the path, so the circle is inset by half its width; at
            // density 3 the 6 px ring on radius 50 is drawn at 47 and ends at 50.
            float half = strokePaint.getStrokeWidth() / 2f;
            canvas.drawCircle(cx, cy, radius - half, strokePaint);
        }
    }
}
