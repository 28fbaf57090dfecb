/*
 * Checks a byte range for well-formed UTF-8 after skipping leading ASCII bytes. Each negative lead
 * byte selects a 2, 3 or 4 byte sequence whose continuation bytes must be at most -65. It returns
 * 0 for a valid, complete range, -1 for malformed input, and for a sequence cut off at toIndex the
 * lead byte or the result of Utf8Validator.partialUtf8Check.
 */
package com.misadex;

public final class Utf8Decoder extends ByteRangeMatcher {
    @Override
    public final int compare(int nextIndex, byte[] fromBytes, int fromIndex, int toIndex) {
        while (fromIndex < toIndex && fromBytes[fromIndex] >= 0) {
            fromIndex++;
        }
        if (fromIndex >= toIndex) {
            return 0;
        }
        while (fromIndex < toIndex) {
            int nextIndex2 = fromIndex + 1;
            byte previousValue = fromBytes[fromIndex];
            if (previousValue < 0) {
                // Lead bytes below -32 start 2-byte sequences; -64 and -63 are rejected as
                // overlong forms.
                if (previousValue < -32) {
                    if (nextIndex2 >= toIndex) {
                        return previousValue;
                    }
                    if (previousValue < -62 || fromBytes[nextIndex2] > -65) {
                        return -1;
                    }
                    nextIndex2++;
                } else if (previousValue < -16) {
                    if (nextIndex2 >= toIndex - 1) {
                        return Utf8Validator.partialUtf8Check(fromBytes, nextIndex2, toIndex);
                    }
                    int nextIndex3 = nextIndex2 + 1;
                    byte b = fromBytes[nextIndex2];
                    // Rejects an overlong 3-byte form (lead -32 with a second byte below -96) and
                    // a surrogate (lead -19 with a second byte of -96 or above).
                    if (b > -65 || ((previousValue == -32 && b < -96) || ((previousValue == -19 && b >= -96) || fromBytes[nextIndex3] > -65))) {
                        return -1;
                    }
                    nextIndex2 = nextIndex3 + 1;
                } else if (nextIndex2 >= toIndex - 2) {
                    return Utf8Validator.partialUtf8Check(fromBytes, nextIndex2, toIndex);
                } else {
                    int nextIndex4 = nextIndex2 + 1;
                    int nextIndex22 = fromBytes[nextIndex2];
                    // The shift is nonzero unless lead and second byte fall in the valid 4-byte
                    // range, which rejects overlong forms and code points above U+10FFFF.
                    if (nextIndex22 > -65 || (((previousValue << 28) + (nextIndex22 + 112)) >> 30) != 0) {
                        return -1;
                    }
                    int nextIndex5 = nextIndex4 + 1;
                    if (fromBytes[nextIndex4] > -65) {
                        return -1;
                    }
                    nextIndex2 = nextIndex5 + 1;
                    if (fromBytes[nextIndex5] > -65) {
                        return -1;
                    }
                }
            }
            fromIndex = nextIndex2;
        }
        return 0;
    }
}
