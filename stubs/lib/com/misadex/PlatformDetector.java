// Stand-in for the platform checks of the renamed protobuf-lite runtime copy (the served
// protobuf-javalite keeps them package-private): whether sun.misc.Unsafe can reach array elements and
// direct buffer addresses here.
package com.misadex;

import java.lang.reflect.Field;
import java.nio.Buffer;

public final class PlatformDetector {
    private static final Object UNSAFE = loadUnsafe();

    private static Object loadUnsafe() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean hasUnsafeArrayOperations() {
        if (UNSAFE == null) {
            return false;
        }
        try {
            UNSAFE.getClass().getMethod("arrayBaseOffset", Class.class);
            UNSAFE.getClass().getMethod("getByte", Object.class, long.class);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasUnsafeByteBufferOperations() {
        if (UNSAFE == null) {
            return false;
        }
        try {
            Buffer.class.getDeclaredField("address");
            UNSAFE.getClass().getMethod("getByte", long.class);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
