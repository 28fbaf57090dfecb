/*
 * A Runnable that, when run, sends an accessibility event of type 4 from the held CastSeekBar.
 */
package com.misadex;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarUpdater implements Runnable {
  public final CastSeekBar seekBar;

  public SeekBarUpdater(CastSeekBar castSeekBar) {
    seekBar = castSeekBar;
  }

  @Override
  public final void run() {
    seekBar.sendAccessibilityEvent(4);
  }
}
