package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Holds the media client of the current cast connection.
 */
public abstract class SessionHolder {

  @Nullable public RemoteMediaClient currentSession;

  /**
   * Stores the media client of the given connection, or null when there is none.
   */
  public void attachSession(@NonNull CastSession session) {
    currentSession = session != null ? session.getRemoteMediaClient() : null;
  }

  @Nullable
  public RemoteMediaClient getSession() {
    return currentSession;
  }

  /** Hook for subclasses; does nothing by default. */
  public void onCreate() {}

  /** Hook for subclasses; does nothing by default. */
  public void onDestroy() {}

  public void clearSession() {
    currentSession = null;
  }

}
