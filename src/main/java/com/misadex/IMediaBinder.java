/*
 * Declares ten playback operations that can be called over Binder, plus a Stub that turns incoming
 * transactions into calls on them. Each transaction code from 1 to 10 selects one method in
 * declaration order. The Stub checks the interface descriptor, reads any arguments from the data
 * parcel, calls the subclass implementation, then writes a no-exception marker and any return
 * value into the reply. Surfaces and callback binders are unpacked from the parcel before the
 * call.
 */
package com.misadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

public interface IMediaBinder extends IInterface {
  void setSurface(Surface surface) throws RemoteException;

  void setVolume(float volume) throws RemoteException;

  int getPosition() throws RemoteException;

  void start() throws RemoteException;

  void pause() throws RemoteException;

  void resume() throws RemoteException;

  void stop() throws RemoteException;

  void release() throws RemoteException;

  void addCallback(IMediaCallback callback) throws RemoteException;

  void removeCallback(IMediaCallback callback) throws RemoteException;

  /**
   * Subclasses implement the ten methods. A client proxy must send the same codes and descriptor
   * for its calls to reach them.
   */
  abstract class Stub extends Binder implements IMediaBinder {
    public Stub() {
      // Registers this object as the local implementation for the descriptor, so a lookup in the
      // same process can return it directly.
      this.attachInterface(this, "com.xinjing.player.IMediaBinder");
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = "com.xinjing.player.IMediaBinder";
      // Code 1598968902 is answered by writing only the descriptor string, with no interface check
      // and no method call.
      if (code != 1598968902) {
        if (code != 1) {
          if (code != 2) {
            if (code != 3) {
              if (code != 4) {
                if (code != 5) {
                  if (code != 6) {
                    if (code != 7) {
                      if (code != 8) {
                        if (code == 9) {
                          // Every handled branch first checks that the parcel names this
                          // descriptor; on a mismatch enforceInterface throws and the method is
                          // never called.
                          data.enforceInterface(descriptor);
                          IMediaCallback callback = IMediaCallback.Stub.asInterface(data.readStrongBinder());
                          this.addCallback(callback);
                          reply.writeNoException();
                        } else if (code == 10) {
                          data.enforceInterface(descriptor);
                          IMediaCallback callback = IMediaCallback.Stub.asInterface(data.readStrongBinder());
                          this.removeCallback(callback);
                          reply.writeNoException();
                        } else {
                          // Codes outside 1 to 10 go to Binder's default handling, which decides
                          // the return value.
                          return super.onTransact(code, data, reply, flags);
                        }
                      } else {
                        data.enforceInterface(descriptor);
                        this.release();
                        reply.writeNoException();
                      }
                    } else {
                      data.enforceInterface(descriptor);
                      this.stop();
                      reply.writeNoException();
                    }
                  } else {
                    data.enforceInterface(descriptor);
                    this.resume();
                    reply.writeNoException();
                  }
                } else {
                  data.enforceInterface(descriptor);
                  this.pause();
                  reply.writeNoException();
                }
              } else {
                data.enforceInterface(descriptor);
                this.start();
                reply.writeNoException();
              }
            } else {
              data.enforceInterface(descriptor);
              int position = this.getPosition();
              // The no-exception marker must come before the int, because the caller reads the
              // reply in that order.
              reply.writeNoException();
              reply.writeInt(position);
            }
          } else {
            data.enforceInterface(descriptor);
            float volume = data.readFloat();
            this.setVolume(volume);
            reply.writeNoException();
          }
        } else {
          data.enforceInterface(descriptor);
          Surface surface;
          // A non-zero int flag means a parcelled Surface follows; zero passes null to setSurface.
          if (data.readInt() != 0) {
            surface = Surface.CREATOR.createFromParcel(data);
          } else {
            surface = null;
          }
          this.setSurface(surface);
          reply.writeNoException();
        }
      } else {
        reply.writeString(descriptor);
      }
      // Every code handled above reports true.
      return true;
    }
  }
}
