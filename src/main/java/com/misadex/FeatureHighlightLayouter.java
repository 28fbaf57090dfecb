/*
 * Positions a host's text view beside a circular highlight target. layoutContent measures the text
 * against the space above or below the target and picks its x with computeTextX. It then lays the
 * text out and hands the target bounds and the text's final bounds to helpers reached through
 * host. All dimensions are read from cast framework resources once, in the constructor.
 */
package com.misadex;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.internal.featurehighlight.zzh;

public final class FeatureHighlightLayouter {
    public final zzh host;
    /**
     * Reused on every layout pass to carry the text view's final edges to the host helper; it is
     * never reallocated.
     */
    public final Rect highlightBounds = new Rect();
    public final int innerMargin;
    public final int innerRadius;
    public final int textHorizontalOffset;
    public final int textMaxWidth;

    public FeatureHighlightLayouter(zzh host) {
        this.host = host;
        Resources resources = host.getResources();
        this.innerRadius = resources.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_inner_radius);
        // getDimensionPixelOffset truncates to whole pixels. The other dimensions use
        // getDimensionPixelSize, which rounds and keeps non-zero values at least one pixel.
        this.innerMargin = resources.getDimensionPixelOffset(R.dimen.cast_libraries_material_featurehighlight_inner_margin);
        this.textMaxWidth = resources.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_text_max_width);
        this.textHorizontalOffset = resources.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_text_horizontal_offset);
    }

    /**
     * Centres the text on targetCenterX and shifts it by textHorizontalOffset toward the wider
     * side of the host. It then clamps the result inside the host, less the text margins. Example:
     * host 0 to 1000, width 200, centre 300, offset 20, margins 16. Because 300 is nearer the
     * left, x = 300 - 100 + 20 = 220, which fits. With centre 50, x = -30, and -30 - 16 < 0, so 16
     * is returned.
     */
    public final int computeTextX(View text, int hostLeft, int hostRight, int textWidth, int targetCenterX) {
        int resultTextX;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
        int textOffsetX = textWidth / 2;
        if (targetCenterX - hostLeft <= hostRight - targetCenterX) {
            resultTextX = (targetCenterX - textOffsetX) + this.textHorizontalOffset;
        } else {
            resultTextX = (targetCenterX - textOffsetX) - this.textHorizontalOffset;
        }
        if (resultTextX - lp.leftMargin < hostLeft) {
            return hostLeft + lp.leftMargin;
        }
        // The left clamp is checked first, so text wider than the host is pinned to the left
        // margin.
        if (resultTextX + textWidth + lp.rightMargin > hostRight) {
            return (hostRight - textWidth) - lp.rightMargin;
        }
        return resultTextX;
    }

    /**
     * The width is exact: the host width minus both horizontal margins, capped at textMaxWidth.
     * For example, 1000 - 16 - 16 = 968 becomes 600 if textMaxWidth is 600. The height may be
     * anything up to availableHeight.
     */
    public final void measureText(View text, int hostWidth, int availableHeight) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
        int maxWidth = Math.min((hostWidth - lp.leftMargin) - lp.rightMargin, this.textMaxWidth);
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST.
        text.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE));
    }

    public final void layoutContent(Rect bounds, Rect hostBounds) {
        View text = this.host.OooO00o();
        // An empty target or host collapses the text to a zero rect at the origin. The bounds
        // update and helper calls below still run with that rect.
        if (bounds.isEmpty() || hostBounds.isEmpty()) {
            text.layout(0, 0, 0, 0);
        } else {
            int innerCy = bounds.centerY();
            int innerCx = bounds.centerX();
            int hostCy = hostBounds.centerY();
            // r is at least innerRadius, and larger when the target is taller than twice that.
            // Example: innerRadius 40 and height 60 give max(80, 60) / 2 = 40. With innerCy 200
            // and innerMargin 10, text placed below would start at 250.
            int r = Math.max(this.innerRadius + this.innerRadius, bounds.height()) / 2;
            int topOfLowerVisibleHalf = innerCy + r + this.innerMargin;
            int textX = 0;
            int textY = 0;
            // A target centred above the host's centre gets its text below it; otherwise the text
            // goes above, on the side holding more of the host.
            if (innerCy < hostCy) {
                measureText(text, hostBounds.width(), hostBounds.bottom - topOfLowerVisibleHalf);
                textX = computeTextX(text, hostBounds.left, hostBounds.right, text.getMeasuredWidth(), innerCx);
                textY = topOfLowerVisibleHalf;
            } else {
                int bottomOfUpperVisibleHalf = (innerCy - r) - this.innerMargin;
                measureText(text, hostBounds.width(), bottomOfUpperVisibleHalf - hostBounds.top);
                textX = computeTextX(text, hostBounds.left, hostBounds.right, text.getMeasuredWidth(), innerCx);
                // Text above the target ends at the gap, so its top is found by subtracting the
                // measured height.
                textY = bottomOfUpperVisibleHalf - text.getMeasuredHeight();
            }
            text.layout(textX, textY, text.getMeasuredWidth() + textX, text.getMeasuredHeight() + textY);
        }
        // Read back from the view so the helpers get exactly what was laid out, including the zero
        // rect in the empty case.
        this.highlightBounds.set(text.getLeft(), text.getTop(), text.getRight(), text.getBottom());
        this.host.OooO0o0().OooO0O0(bounds, this.highlightBounds);
        this.host.OooO0OO().OooO00o(bounds);
    }
}
