package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the media client of the current cast connection.
 */
public abstract class SessionHolder {

  @Nullable public CastMediaClient currentSession;

  /**
   * Stores the media client of the given connection, or null when there is none.
   */
  public void attachSession(@NonNull CastConnection session) {
    currentSession = session != null ? session.getMediaClient() : null;
  }

  @Nullable
  public CastMediaClient getCurrentSession() {
    return currentSession;
  }

  /** Hook for subclasses; does nothing by default. */
  public void onSessionUpdated() {}

  /** Hook for subclasses; does nothing by default. */
  public void onSessionEnding() {}

  public void clearSession() {
    currentSession = null;
  }

}
