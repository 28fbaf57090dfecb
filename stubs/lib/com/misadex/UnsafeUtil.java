// Stand-in for protobuf-lite's UnsafeUtil (package-private in the served protobuf-javalite) as the renamed
// runtime copy's UnsafeMemoryAccessor and list schemas call it: object, byte and boolean field access through sun.misc.Unsafe,
// either directly or, where only aligned access is allowed, by rewriting the aligned int word that holds
// the byte.
package com.misadex;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

public final class UnsafeUtil {
    private static final Unsafe UNSAFE = loadUnsafe();
    private static final boolean BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    // Android's runtime (Dalvik/ART) is where the word-wise path is taken.
    public static final boolean ALIGNED_ACCESS = "Dalvik".equals(System.getProperty("java.vm.name"));

    private UnsafeUtil() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    private static int shiftOf(long offset) {
        int byteIndex = (int) (offset & 3);
        return (BIG_ENDIAN ? 3 - byteIndex : byteIndex) << 3;
    }

    private static byte getByteAligned(Object target, long offset) {
        return (byte) (UNSAFE.getInt(target, offset & ~3L) >>> shiftOf(offset));
    }

    public static void putByteAligned(Object target, long offset, byte value) {
        long wordOffset = offset & ~3L;
        int shift = shiftOf(offset);
        int word = UNSAFE.getInt(target, wordOffset);
        UNSAFE.putInt(target, wordOffset, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }

    public static boolean getBooleanAligned(Object target, long offset) {
        return getByteAligned(target, offset) != 0;
    }

    public static void putBooleanAligned(Object target, long offset, boolean value) {
        putByteAligned(target, offset, (byte) (value ? 1 : 0));
    }

    public static void putByte(Object target, long offset, byte value) {
        UNSAFE.putByte(target, offset, value);
    }

    public static boolean getBoolean(Object target, long offset) {
        return UNSAFE.getBoolean(target, offset);
    }

    public static void putBoolean(Object target, long offset, boolean value) {
        UNSAFE.putBoolean(target, offset, value);
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
