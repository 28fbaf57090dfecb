/*
 * Checks byte ranges for UTF-8 validity by delegating to one shared ByteRangeMatcher built during
 * class initialisation. It also packs the trailing bytes of an incomplete sequence into an int.
 */
package com.misadex;

public final class Utf8Validator {

    /**
     * Created once in the static initialiser and shared by all callers of isUtf8Valid.
     */
    public static final ByteRangeMatcher IMPL;

    static {
        if (PlatformDetector.hasUnsafeArrayOperations() && PlatformDetector.hasUnsafeByteBufferOperations()) {
            int flag = MemoryAccess.FLAG_NONE;
        }
        IMPL = new Utf8Decoder();
    }

    /**
     * Reads the byte at index - 1 plus the (limit - index) bytes that follow, so index must be at
     * least 1 and limit - index must be 0, 1 or 2; any other difference throws AssertionError. The
     * result is -1 if a byte exceeds its threshold; otherwise the bytes are XORed into an int at
     * shifts of 0, 8 and 16. With byte1 = -30 and byte2 = -128, the result is -30 ^ (-128 << 8) =
     * 32738.
     */
    public static int partialUtf8Check(byte[] bytes, int index, int limit) {
        int byte1 = bytes[index - 1];
        switch (limit - index) {
            case 0:
                if (byte1 <= -12) {
                    return byte1;
                }
                return -1;
            case 1:
                int byte2 = bytes[index];
                return (byte1 > -12 || byte2 > -65) ? -1 : byte1 ^ (byte2 << 8);
            case 2:
                int secondByte = bytes[index];
                int thirdByte = bytes[index + 1];
                if (byte1 > -12 || secondByte > -65 || thirdByte > -65) {
                    return -1;
                }
                return (byte1 ^ (secondByte << 8)) ^ (thirdByte << 16);
            default:
                throw new AssertionError();
        }
    }

    public static boolean isUtf8Valid(byte[] bytes, int index, int limit) {
        return IMPL.matches(bytes, index, limit);
    }
}
