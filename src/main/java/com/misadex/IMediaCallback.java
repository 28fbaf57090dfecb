/*
 * Declares a Binder callback interface that has only the asBinder plumbing. Stub is the local
 * implementation; asInterface returns it in-process, or wraps a remote binder in Proxy.
 */
package com.misadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface a player's listener registers through IMediaBinder.addCallback.
 */
public interface IMediaCallback extends IInterface {

  abstract class Stub extends Binder implements IMediaCallback {
    /**
     * The local lookup in asInterface uses this descriptor, so both sides must use the same
     * string.
     */
    static final String DESCRIPTOR = "com.xinjing.player.IMediaCallback";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    public static IMediaCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // A binder from the same process resolves straight to the stub, skipping the proxy.
      IInterface local = obj.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IMediaCallback) {
        return (IMediaCallback) local;
      }
      return new Proxy(obj);
    }

    static final class Proxy implements IMediaCallback {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }
    }
  }
}
