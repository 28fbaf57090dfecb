// Stand-in for the byte-array pool's comparator (a library internal the first commit lacks): orders
// arrays by length, shortest first.
package com.misadex;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] a, byte[] b) {
        return a.length - b.length;
    }
}
