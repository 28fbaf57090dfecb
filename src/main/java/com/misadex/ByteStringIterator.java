/*
 * Walks the bytes of a zzee one at a time, from index 0 up to the size read at construction.
 */
package com.misadex;

import com.google.android.gms.internal.auth.zzee;

import java.util.NoSuchElementException;

public final class ByteStringIterator extends ReadOnlyIterator {
    public final zzee bytes;
    public int position = 0;
    public final int size;

    public ByteStringIterator(zzee byteString) {
        this.bytes = byteString;
        // Size is read once here; hasNext and nextByte compare against this snapshot.
        this.size = byteString.zzd();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        if (i < this.size) {
            this.position = i + 1;
            return this.bytes.zzb(i);
        }
        // Past the end this throws rather than returning a sentinel byte.
        throw new NoSuchElementException();
    }
}
