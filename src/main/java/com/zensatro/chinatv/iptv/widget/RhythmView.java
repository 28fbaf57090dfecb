package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" mark of a programme row: three bars rising and falling in turn while shown.
 */
public class RhythmView extends View {
    private static final int BARS = 3;
    private static final long FRAME_MS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame = 0;

    public RhythmView(Context context) {
        this(context, null);
    }

    public RhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF8032);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float barWidth = w / (BARS * 2f - 1f);
        for (int i = 0; i < BARS; i++) {
            // Each bar runs through 4 heights (1/4 .. 4/4 of the view), a step behind its neighbour.
            int step = (frame + i) % 6;
            float level = (step < 4 ? step + 1 : 7 - step) / 4f;
            float left = getPaddingLeft() + i * 2 * barWidth;
            float bottom = getPaddingTop() + h;
            canvas.drawRect(left, bottom - h * level, left + barWidth, bottom, paint);
        }
        if (isShown()) {
            frame++;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
