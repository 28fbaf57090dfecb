/*
 * Gathers device traits. The static initializer runs once at class load and reads the MIUI version
 * name and build display id, both lowercased, through readProp: on API levels below 26 it first
 * loads build.prop, with android.os.SystemProperties.get, found by reflection, as the fallback.
 * The other helpers check the brand string, the screen size class from the Configuration's
 * screenLayout, and a marker in the Configuration's text. isLargeScreen caches its first answer in
 * two static fields.
 */
package com.misadex;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceHelper {
    public static final String brand = Build.BRAND.toLowerCase();
    public static String buildDisplayId;
    public static boolean isLargeScreenCache = false;
    public static final String model = Build.MODEL;
    public static String miuiVersionName;
    /**
     * Set once isLargeScreen has filled isLargeScreenCache; nothing here resets either field.
     */
    public static boolean screenChecked = false;

    static {
        Properties properties = new Properties();
        // on older releases build.prop is read directly
        if (Build.VERSION.SDK_INT < 26) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(fileInputStream);
            } catch (Exception e) {
                log("read file error");
            } catch (Throwable th) {
                // For throwables that are not Exceptions, the stream is closed before rethrowing,
                // because the closeQuietly call after the try would be skipped.
                closeQuietly(fileInputStream);
                throw th;
            }
            closeQuietly(fileInputStream);
        }
        try {
            // If SystemProperties or its get method cannot be found, neither readProp call runs,
            // so both names stay null even when build.prop held them.
            Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            miuiVersionName = readProp(properties, declaredMethod, "ro.miui.ui.version.name");
            buildDisplayId = readProp(properties, declaredMethod, "ro.build.display.id");
        } catch (Exception e) {
            log("read SystemProperties error");
        }
    }

    public static boolean isLargeOrBigger(Context context) {
        // screenLayout & 15 keeps the size bits (1 small, 2 normal, 3 large, 4 xlarge), so 3 and 4
        // return true and 2 returns false.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isLargeScreen(Context context) {
        // The first context decides the answer for the whole process; later calls ignore the
        // context they pass.
        if (screenChecked) {
            return isLargeScreenCache;
        }
        isLargeScreenCache = isLargeOrBigger(context);
        screenChecked = true;
        return isLargeScreenCache;
    }

    public static boolean isVivo() {
        return brand.contains("vivo") || brand.contains("bbk");
    }

    public static boolean isHuawei() {
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean isMagicWindow(Context context) {
        boolean z = false;
        try {
            String obj = context.getResources().getConfiguration().toString();
            // Matches the marker anywhere in the Configuration's string form; any exception while
            // reading it yields false.
            if (obj.contains("hw-magic-windows")) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    // the value from build.prop wins, the system property is the fallback
    @Nullable
    public static String readProp(Properties properties, Method method, String key) {
        String property = properties.getProperty(key);
        if (property == null) {
            try {
                // The target is null because get is static; an invocation failure leaves property
                // null.
                property = (String) method.invoke((Object) null, new Object[]{key});
            } catch (Exception e) {
            }
        }
        // Null passes through unchanged; any other value is lowercased, so "V12" becomes "v12".
        return property != null ? property.toLowerCase() : property;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void log(String message) {
        Log.d("Notch", "DeviceHelper:" + message);
    }

    public static boolean isLargeLayout(Context context) {
        boolean z = false;
        try {
            // Only the large class (3) matches; xlarge returns false here, unlike isLargeOrBigger.
            if ((context.getResources().getConfiguration().screenLayout & 15) == 3) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static boolean isNormalLayout(Context context) {
        boolean z = false;
        try {
            // Only the normal size class (2) matches.
            if ((context.getResources().getConfiguration().screenLayout & 15) == 2) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }
}
