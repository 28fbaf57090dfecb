package com.misadex;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

/**
 * A class to provide utils that extract images urls from a media item.
 */
public class MediaImageUtils {
  public static @Nullable Uri getImageUrl(@Nullable MediaInfo item, int index) {
    if (item == null) {
      return null;
    }
    MediaMetadata mMetadata = item.getMetadata();
    if (mMetadata != null
        && mMetadata.getImages() != null
        && mMetadata.getImages().size() > index) {
      return mMetadata.getImages().get(index).getUrl();
    }
    return null;
  }

}
