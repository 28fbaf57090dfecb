/*
 * Shows a time label over a Cast seek bar and moves it sideways so it tracks the thumb. The
 * constructor finds the text view inside the given layout and tints its background with a color
 * taken from the expanded-controller style. Each hook inherited from Countdown ends by calling
 * updateTooltip: creation, attaching or clearing a session, enable changes and every timer tick.
 * That call recomputes visibility, text and horizontal position from the current client, the
 * enabled flag and the seek bar's progress.
 */
package com.misadex;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/**
 * Handles displaying a tooltip on its associated {@link CastSeekBar}.
 */
public final class CastSeekBarTooltip extends Countdown {

  public final RelativeLayout layout;
  public final TextView tooltip;
  public final CastSeekBar seekBar;
  public final CastPlaybackPosition formatter;

  public CastSeekBarTooltip(
      RelativeLayout tooltipBackground,
      CastSeekBar seekBar,
      CastPlaybackPosition formatter) {
    this.layout = tooltipBackground;
    this.tooltip = tooltipBackground.findViewById(R.id.tooltip);
    this.seekBar = seekBar;
    this.formatter = formatter;

    // Reads the tooltip background resource id from the CastExpandedController style; 0 is the
    // fallback when the attribute is not set.
    TypedArray typedArray =
        tooltip.getContext().obtainStyledAttributes(
            null,
            R.styleable.CastExpandedController,
            R.attr.castExpandedControllerStyle,
            R.style.CastExpandedController);
    int backgroundColor =
        typedArray.getResourceId(
            R.styleable.CastExpandedController_castSeekBarTooltipBackgroundColor,
            0);
    // The typed array is released as soon as the id is read; only the id is needed for the color
    // lookup below.
    typedArray.recycle();
    int backgroundColorId =
        tooltip.getContext().getResources().getColor(backgroundColor);
    // SRC_IN keeps the background drawable's shape (its alpha) and replaces its color with the
    // style color.
    tooltip.getBackground().setColorFilter(backgroundColorId, PorterDuff.Mode.SRC_IN);
  }

  @Override
  public final void onCreate() {
    updateTooltip();
  }

  @Override
  public final void clearSession() {
    super.clearSession();
    updateTooltip();
  }

  @Override
  public final void attachSession(CastSession castSession) {
    super.attachSession(castSession);
    updateTooltip();
  }

  @Override
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    updateTooltip();
  }

  @Override
  public final void onElapsed(long remainingMilliseconds) {
    updateTooltip();
  }

  @VisibleForTesting
  public final void updateTooltip() {
    RemoteMediaClient castSession = getSession();
    // The whole layout is hidden when there is no client, when the client has no media session, or
    // when getEnabled() returns true.
    if (castSession == null
        || !castSession.hasMediaSession()
        || getEnabled()) {
      layout.setVisibility(View.GONE);
      return;
    }
    layout.setVisibility(View.VISIBLE);
    // The label shows absolute media time: for example, progress 30000 with a start offset of 5000
    // passes 35000 to formatTime.
    tooltip.setText(formatter.formatTime(seekBar.getProgress() + formatter.getStartOffset()));

    // Track width excludes the seek bar's left and right padding, which matches the span the thumb
    // moves across.
    int measuredWidth =
        seekBar.getMeasuredWidth()
            - seekBar.getPaddingLeft()
            - seekBar.getPaddingRight();
    // AT_MOST lets the label shrink to fit its text but never grow wider than the track;
    // UNSPECIFIED height lets it take its natural height.
    int widthMeasureSpec =
        View.MeasureSpec.makeMeasureSpec(
            measuredWidth,
            View.MeasureSpec.AT_MOST);
    int heightMeasureSpec =
        View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED);
    tooltip.measure(widthMeasureSpec, heightMeasureSpec);

    int tooltipWidth = tooltip.getMeasuredWidth();
    // Centers the label on the thumb and clamps it at the left edge. For example, progress 50 of
    // 100 on a 400 px track with an 80 px label gives 200 - 40 = 160.
    int tooltipPlacement =
        Math.max(
            0,
            (int)
                ((double) seekBar.getProgress() / seekBar.getMaxProgress() * measuredWidth)
                - (tooltipWidth / 2));
    // Clamps the label at the right edge. At progress 100 the centered value 360 is cut to 400 -
    // 80 = 320, so the label stays inside the track.
    tooltipPlacement = Math.min(tooltipPlacement, measuredWidth - tooltipWidth);
    android.widget.RelativeLayout.LayoutParams layoutParams =
        (android.widget.RelativeLayout.LayoutParams) tooltip.getLayoutParams();
    // The position is applied as a left margin; setting the params again makes the view lay out at
    // the new offset.
    layoutParams.leftMargin = tooltipPlacement;
    tooltip.setLayoutParams(layoutParams);
  }
}
