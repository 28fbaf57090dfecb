/*
 * Rebuilds a MediaQueueContainerMetadata from a safe-parcel record. It validates the object header
 * to learn where the record ends, reads field headers until that position, and stores each known
 * field id's value in a local while skipping unknown ids. Finally it checks that reading stopped
 * exactly at the end, then passes the five values to the constructor. Fields absent from the
 * parcel keep their defaults: type zero, null name and lists, and zero duration.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueContainerMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Creates a
 * {@link MediaQueueContainerMetadata} from a {@link Parcel}.
 */
public final class QueueContainerMetadataCreator implements Parcelable.Creator {
    public QueueContainerMetadataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object, and the loop below must not
        // read beyond it.
        int end = SafeParcelReader.validateObjectHeader( parcel);
        int containerType = 0;
        String containerName = null;
        ArrayList<MediaMetadata> sections = null;
        ArrayList<WebImage> images = null;
        double sectionDuration = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader( parcel);
            switch (SafeParcelReader.getFieldId( header)) {
                case 2:
                    containerType = SafeParcelReader.readInt( parcel, header);
                    break;
                case 3:
                    containerName = SafeParcelReader.createString( parcel, header);
                    break;
                case 4:
                    sections = SafeParcelReader.createTypedList( parcel, header, MediaMetadata.CREATOR);
                    break;
                case 5:
                    images = SafeParcelReader.createTypedList( parcel, header, WebImage.CREATOR);
                    break;
                case 6:
                    sectionDuration = SafeParcelReader.readDouble( parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps the reader aligned, so a record
                    // with extra fields still parses.
                    SafeParcelReader.skipUnknownField( parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd( parcel, end);
        return new MediaQueueContainerMetadata(
                containerType, containerName, sections, images, sectionDuration);
    }

    @Override
    public final Object[] newArray(int size) {
        // A correctly typed array lets Parcelable arrays of this class be created.
        return new MediaQueueContainerMetadata[size];
    }
}
