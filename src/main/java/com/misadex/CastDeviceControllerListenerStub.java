/*
 * Decodes incoming binder transactions for the cast device controller listener interface and turns
 * each one into a call on a CastDeviceListener callback, which concrete subclasses implement.
 * dispatchTransact picks the callback by transaction code 1 through 15. For that code it reads the
 * callback's arguments from the data parcel in a fixed order, calls zzc.zzb on the parcel, invokes
 * the callback and returns true. Any other code returns false without reading the parcel.
 */
package com.misadex;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.internal.cast.zzc;

public abstract class CastDeviceControllerListenerStub extends BinderStub implements CastDeviceListener {
   public CastDeviceControllerListenerStub() {
      // The interface name handed to BinderStub, which identifies the remote listener interface
      // this stub serves.
      super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
   }

   @Override
   public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // text holds the first string argument for several codes. code is overwritten by an int
      // argument once its branch is chosen, because the transaction code is not needed after that
      // point.
      String text;
      // The nested tests act as a dispatch table: 1 volume changed, 2 application connected, 3
      // status code, 4 volume updated, 5 text message, 6 binary message, 7 disconnected, 8
      // standby, 9 mute, 10 request status, 11 request completed, 12 application status, 13 device
      // status, 14 error code, 15 request failed.
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               if (code != 4) {
                  if (code != 5) {
                     if (code != 6) {
                        if (code != 7) {
                           if (code != 8) {
                              if (code != 9) {
                                 if (code != 10) {
                                    if (code != 11) {
                                       if (code != 12) {
                                          if (code != 13) {
                                             if (code != 14) {
                                                if (code != 15) {
                                                   return false;
                                                } else {
                                                   code = data.readInt();
                                                   zzc.zzb(data);
                                                   this.onRequestFailed(code);
                                                   return true;
                                                }
                                             } else {
                                                code = data.readInt();
                                                zzc.zzb(data);
                                                this.onErrorCode(code);
                                                return true;
                                             }
                                          } else {
                                             // The object is produced by zzc.zza with zzab.CREATOR
                                             // and cast to zzab before it is passed to
                                             // onDeviceStatus.
                                             zzab deviceStatus = (zzab)zzc.zza(data, zzab.CREATOR);
                                             zzc.zzb(data);
                                             this.onDeviceStatus(deviceStatus);
                                             return true;
                                          }
                                       } else {
                                          zza applicationStatus = (zza)zzc.zza(data, zza.CREATOR);
                                          zzc.zzb(data);
                                          this.onApplicationStatus(applicationStatus);
                                          return true;
                                       }
                                    } else {
                                       // Reads must follow the order the sender wrote the values,
                                       // first the string and then the long request id. Swapping
                                       // them would misalign every later read from this parcel.
                                       text = data.readString();
                                       long requestId = data.readLong();
                                       zzc.zzb(data);
                                       this.onRequestCompleted(text, requestId);
                                       return true;
                                    }
                                 } else {
                                    // Code 10 reads a string, a long request id and then an int
                                    // status code, matching the argument order of onRequestStatus.
                                    text = data.readString();
                                    long requestId = data.readLong();
                                    int statusCode = data.readInt();
                                    zzc.zzb(data);
                                    this.onRequestStatus(text, requestId, statusCode);
                                    return true;
                                 }
                              } else {
                                 code = data.readInt();
                                 zzc.zzb(data);
                                 this.onMuteChanged(code);
                                 return true;
                              }
                           } else {
                              code = data.readInt();
                              zzc.zzb(data);
                              this.onStandbyChanged(code);
                              return true;
                           }
                        } else {
                           code = data.readInt();
                           zzc.zzb(data);
                           this.onDisconnected(code);
                           return true;
                        }
                     } else {
                        text = data.readString();
                        // createByteArray gives the payload bytes as written, or null if a null
                        // array was written.
                        byte[] payload = data.createByteArray();
                        zzc.zzb(data);
                        this.onBinaryMessage(text, payload);
                        return true;
                     }
                  } else {
                     // The namespace string comes before the message text.
                     String namespace = data.readString();
                     text = data.readString();
                     zzc.zzb(data);
                     this.onTextMessage(namespace, text);
                     return true;
                  }
               } else {
                  text = data.readString();
                  // Code 4 reads the string, then the volume as a double, then the muted flag
                  // through zzc.zzg.
                  double volume = data.readDouble();
                  boolean muted = zzc.zzg(data);
                  zzc.zzb(data);
                  this.onVolumeUpdated(text, volume, muted);
                  return true;
               }
            } else {
               code = data.readInt();
               zzc.zzb(data);
               this.onStatusCode(code);
               return true;
            }
         } else {
            // Code 2 reads the metadata object first, then the session id, then the status text,
            // and finally the launched flag.
            ApplicationMetadata metadata = (ApplicationMetadata)zzc.zza(data, ApplicationMetadata.CREATOR);
            String sessionId = data.readString();
            text = data.readString();
            boolean launched = zzc.zzg(data);
            zzc.zzb(data);
            this.onApplicationConnected(metadata, sessionId, text, launched);
            return true;
         }
      } else {
         code = data.readInt();
         zzc.zzb(data);
         this.onVolumeChanged(code);
         return true;
      }
   }
}
