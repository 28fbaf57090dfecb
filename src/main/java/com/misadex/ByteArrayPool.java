/*
 * Recycles byte arrays of at most 4096 bytes. addToPool keeps each array in two lists: one in
 * insertion order and one ordered by sizeComparator. getBuf takes the first array long enough for
 * the request. trimToSize evicts the oldest arrays until the pooled total fits the limit. Every
 * method is synchronized on the pool.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.Collections;

public final class ByteArrayPool {
    public static final ByteArrayLengthComparator sizeComparator = new ByteArrayLengthComparator();
    public final ArrayList values = new ArrayList();
    public final ArrayList sortedBuffers = new ArrayList(64);
    public int currentSize = 0;
    public final int sizeLimit;

    public ByteArrayPool() {
        this.sizeLimit = 4096;
    }

    public final synchronized byte[] getBuf(int i) {
        for (int i2 = 0; i2 < this.sortedBuffers.size(); i2++) {
            byte[] bArr = (byte[]) this.sortedBuffers.get(i2);
            // The array handed back may be longer than requested, so callers must track their own
            // length.
            if (bArr.length >= i) {
                this.currentSize -= bArr.length;
                this.sortedBuffers.remove(i2);
                this.values.remove(bArr);
                return bArr;
            }
        }
        return new byte[i];
    }

    public final synchronized void addToPool(byte[] bArr) {
        if (bArr != null) {
            if (bArr.length <= this.sizeLimit) {
                this.values.add(bArr);
                int binarySearch = Collections.binarySearch(this.sortedBuffers, bArr, sizeComparator);
                // A negative search result r encodes the insertion point -(r+1); for example, -3
                // gives index 2.
                this.sortedBuffers.add(binarySearch < 0 ? -(binarySearch + 1) : binarySearch, bArr);
                this.currentSize += bArr.length;
                trimToSize();
            }
        }
    }

    public final synchronized void trimToSize() {
        while (this.currentSize > this.sizeLimit) {
            // Eviction follows insertion order, so the oldest pooled array goes first whatever its
            // size.
            byte[] bArr = (byte[]) this.values.remove(0);
            this.sortedBuffers.remove(bArr);
            this.currentSize -= bArr.length;
        }
    }
}
