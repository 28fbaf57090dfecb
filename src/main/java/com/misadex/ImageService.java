/*
 * Binder interface for image lookup. It offers an accessor wrapped in IObjectWrapper, an image
 * chosen by index from MediaMetadata, and an image chosen by ImageHints. Either lookup may return
 * null. Every method can throw RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface ImageService extends IInterface {

  public abstract IObjectWrapper getImageAccessor() throws RemoteException;

  @Nullable
  public abstract WebImage getImage(
      MediaMetadata mediaMetadata, int index) throws RemoteException;

  @Nullable
  public abstract WebImage getImageForHints(
      MediaMetadata mediaMetadata, ImageHints hints)
      throws RemoteException;
}
