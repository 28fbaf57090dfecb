/*
 * Binder server base for an image picker. dispatchTransact decodes each incoming transaction by
 * its code and calls the matching abstract method. It then writes a no-exception marker followed
 * by the result into the reply parcel.
 */
package com.misadex;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zzc;

public abstract class ImagePickerStub extends BinderStub implements ImageService {

    public ImagePickerStub() {
        super("com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override // com.misadex.BinderStub
    public final boolean dispatchTransact(int code, Parcel parcel, Parcel parcel2, int i) throws RemoteException {
        // Code 1 takes metadata and an int and returns a WebImage; zzc.zzb runs after the
        // arguments are read and before the call.
        if (code == 1) {
            MediaMetadata metadata = (MediaMetadata) zzc.zza(parcel, MediaMetadata.CREATOR);
            int readInt = parcel.readInt();
            zzc.zzb(parcel);
            WebImage image = getImage(metadata, readInt);
            parcel2.writeNoException();
            zzc.zze(parcel2, image);
        } else if (code == 2) {
            IObjectWrapper discoveryManagerBinder = getImageAccessor();
            parcel2.writeNoException();
            zzc.zzf(parcel2, discoveryManagerBinder);
        } else if (code != 3) {
            if (code != 4) {
                // Unknown codes return false and leave the reply untouched.
                return false;
            }
            // Arguments must be read in the order they were written: metadata first, then hints.
            MediaMetadata metadata = (MediaMetadata) zzc.zza(parcel, MediaMetadata.CREATOR);
            ImageHints hints = (ImageHints) zzc.zza(parcel, ImageHints.CREATOR);
            zzc.zzb(parcel);
            WebImage image = getImageForHints(metadata, hints);
            parcel2.writeNoException();
            zzc.zze(parcel2, image);
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
        }
        return true;
    }
}
