/*
 * Shared protobuf helpers: common charsets, an empty byte array and buffer, an empty coded input,
 * and helpers for hashing, null checks and UTF-8 decoding.
 */
package com.misadex;

import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtil {
    public static final Charset usAscii = Charset.forName("US-ASCII");
    public static final Charset utf8 = Charset.forName("UTF-8");
    public static final Charset isoLatin1 = Charset.forName("ISO-8859-1");

    public static final byte[] emptyBytes = new byte[0];
    public static final ByteBuffer emptyByteBuffer =
            ByteBuffer.wrap(emptyBytes);
    /**
     * Wraps the empty array with a limit of zero pushed; in pushLimit, currentLimit becomes 0 and
     * bufferSize stays 0.
     */
    public static final LimitConfig emptyCodedInputStream;

    static {
        int limit = LimitConfig.maxLimit;
        ByteArrayCodedInput input = new ByteArrayCodedInput(emptyBytes, 0, 0, false, null);
        try {
            input.pushLimit(0);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
        emptyCodedInputStream = input;
    }

    public static int hashBoolean(boolean b) {
        // Uses the same values as Boolean.hashCode, so hashes match Java's own hashes for
        // booleans.
        return b ? 1231 : 1237;
    }

    /**
     * Reads bytes[arrayOffset..arrayOffset+length) as signed values and wraps on overflow. For example, h=1 with {2,3}
     * gives (31+2)*31+3 = 1026.
     */
    public static int computeHash(int h, byte[] bytes, int arrayOffset, int length) {
        for (int i = arrayOffset; i < arrayOffset + length; i++) {
            h = h * 31 + bytes[i];
        }
        return h;
    }

    /**
     * Returns the reference itself so the check can be used inline; the message is passed on as it
     * is, without formatting.
     */
    public static Object checkNotNull(Object reference, String errorMessageTemplate) {
        if (reference == null) {
            throw new NullPointerException(errorMessageTemplate);
        }
        return reference;
    }

    public static String toStringUtf8(byte[] bytes) {
        // Decodes the whole array, since no offset or length is taken.
        return new String(bytes, utf8);
    }
}
