package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

/**
 * Utility class providing helper methods to find and invoke methods via reflection.
 */
public class ReflectionUtils {

    // Reflection API methods, looked up once and then invoked reflectively
    public static Method forNameMethod;
    public static Method getDeclaredMethodRef;
    public static Method getDeclaredFieldRef;

    static {
        try {
            forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            getDeclaredMethodRef = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredFieldRef = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if all required reflection methods are available.
     *
     * @return true if reflection is fully accessible, false otherwise.
     */
    public static boolean isAvailable() {
        return forNameMethod != null && getDeclaredMethodRef != null && getDeclaredFieldRef != null;
    }

    /**
     * Finds a method by class name, method name, and parameter types.
     *
     * @param className  Full class name
     * @param methodName Name of the method
     * @param paramTypes Method parameter types
     * @return Method object if found, else null
     */
    @Nullable
    public static Method findMethod(@NonNull String className, @NonNull String methodName, Class[] paramTypes) {
        if (!isAvailable()) return null;

        Method result = null;
        try {
            Class<?> clazz = (Class<?>) forNameMethod.invoke(null, className);
            // getDeclaredMethod searches only the named class, not its superclasses, and the
            // parameter types must match exactly.
            result = (Method) getDeclaredMethodRef.invoke(clazz, methodName, paramTypes);

            // Kept separate so a method that was found is still returned if setAccessible fails.
            try {
                result.setAccessible(true); // Enable access to private/protected methods
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // null on any failure, including an unknown class or method name.
        return result;
    }

    /**
     * Invokes a method via reflection.
     *
     * @param instance   The object instance on which to invoke the method
     * @param className  The class name to locate the method
     * @param methodName The method name
     * @param paramTypes The method parameter types
     * @param args       Arguments to pass to the method
     * @return The invoked method's return value, or null if not found or error occurs
     */
    public static Object invokeMethod(@NonNull Object instance, @NonNull String className,
                                      @NonNull String methodName, Class[] paramTypes, Object... args) {
        // A null return means either failure or a method that returned null or void; callers
        // cannot tell which.
        try {
            Method method = findMethod(className, methodName, paramTypes);
            if (method != null) {
                return method.invoke(instance, args);
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
