package com.misadex;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;

public abstract class CastDeviceControllerListenerStub extends BinderStub implements CastDeviceListener {
   public CastDeviceControllerListenerStub() {
      super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
   }

   @Override
   public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String text;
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
                                                   ParcelHelper.enforceNoDataAvail(data);
                                                   this.onRequestFailed(code);
                                                   return true;
                                                }
                                             } else {
                                                code = data.readInt();
                                                ParcelHelper.enforceNoDataAvail(data);
                                                this.onErrorCode(code);
                                                return true;
                                             }
                                          } else {
                                             zzab deviceStatus = (zzab)ParcelHelper.readTypedObject(data, zzab.CREATOR);
                                             ParcelHelper.enforceNoDataAvail(data);
                                             this.onDeviceStatus(deviceStatus);
                                             return true;
                                          }
                                       } else {
                                          zza applicationStatus = (zza)ParcelHelper.readTypedObject(data, zza.CREATOR);
                                          ParcelHelper.enforceNoDataAvail(data);
                                          this.onApplicationStatus(applicationStatus);
                                          return true;
                                       }
                                    } else {
                                       text = data.readString();
                                       long requestId = data.readLong();
                                       ParcelHelper.enforceNoDataAvail(data);
                                       this.onRequestCompleted(text, requestId);
                                       return true;
                                    }
                                 } else {
                                    text = data.readString();
                                    long requestId = data.readLong();
                                    int statusCode = data.readInt();
                                    ParcelHelper.enforceNoDataAvail(data);
                                    this.onRequestStatus(text, requestId, statusCode);
                                    return true;
                                 }
                              } else {
                                 code = data.readInt();
                                 ParcelHelper.enforceNoDataAvail(data);
                                 this.onMuteChanged(code);
                                 return true;
                              }
                           } else {
                              code = data.readInt();
                              ParcelHelper.enforceNoDataAvail(data);
                              this.onStandbyChanged(code);
                              return true;
                           }
                        } else {
                           code = data.readInt();
                           ParcelHelper.enforceNoDataAvail(data);
                           this.onDisconnected(code);
                           return true;
                        }
                     } else {
                        text = data.readString();
                        byte[] payload = data.createByteArray();
                        ParcelHelper.enforceNoDataAvail(data);
                        this.onBinaryMessage(text, payload);
                        return true;
                     }
                  } else {
                     String namespace = data.readString();
                     text = data.readString();
                     ParcelHelper.enforceNoDataAvail(data);
                     this.onTextMessage(namespace, text);
                     return true;
                  }
               } else {
                  text = data.readString();
                  double volume = data.readDouble();
                  boolean muted = ParcelHelper.readBoolean(data);
                  ParcelHelper.enforceNoDataAvail(data);
                  this.onVolumeUpdated(text, volume, muted);
                  return true;
               }
            } else {
               code = data.readInt();
               ParcelHelper.enforceNoDataAvail(data);
               this.onStatusCode(code);
               return true;
            }
         } else {
            ApplicationMetadata metadata = (ApplicationMetadata)ParcelHelper.readTypedObject(data, ApplicationMetadata.CREATOR);
            String sessionId = data.readString();
            text = data.readString();
            boolean launched = ParcelHelper.readBoolean(data);
            ParcelHelper.enforceNoDataAvail(data);
            this.onApplicationConnected(metadata, sessionId, text, launched);
            return true;
         }
      } else {
         code = data.readInt();
         ParcelHelper.enforceNoDataAvail(data);
         this.onVolumeChanged(code);
         return true;
      }
   }
}
