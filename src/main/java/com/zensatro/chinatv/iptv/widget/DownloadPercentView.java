package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The control on an episode row of the downloads page: a ring with the progress, and in its middle
 * what a tap does. Status 1: not started or failed (a start arrow), 3: downloading (pause bars),
 * 4: paused (a start arrow), 5: done (a tick, full ring).
 */
public class DownloadPercentView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private int progress;
    private int status = 1;

    public DownloadPercentView(Context context) {
        this(context, null);
    }

    public DownloadPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float stroke = w / 12f;
        oval.set(stroke, stroke, w - stroke, h - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#FF8032"));
        canvas.drawArc(oval, -90, (status == 5 ? 100 : progress) * 3.6f, false, paint);
        path.reset();
        if (status == 3) {
            canvas.drawLine(w * 0.42f, h * 0.35f, w * 0.42f, h * 0.65f, paint);
            canvas.drawLine(w * 0.58f, h * 0.35f, w * 0.58f, h * 0.65f, paint);
        } else if (status == 5) {
            path.moveTo(w * 0.32f, h * 0.52f);
            path.lineTo(w * 0.45f, h * 0.65f);
            path.lineTo(w * 0.70f, h * 0.38f);
            canvas.drawPath(path, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            path.moveTo(w * 0.42f, h * 0.33f);
            path.lineTo(w * 0.68f, h * 0.5f);
            path.lineTo(w * 0.42f, h * 0.67f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
