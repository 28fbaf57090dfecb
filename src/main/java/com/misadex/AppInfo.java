/*
 * Holds process-wide app details in static fields that init fills in one call; until init runs,
 * the getters return null or 0, debuggable stays false and isInitialized reports false.
 */
package com.misadex;

import android.app.Application;

public class AppInfo {
   public static Application application;
   public static String channel;
   public static int versionCode;
   public static String versionName;
   public static boolean debuggable = false;
   public static boolean initialized = false;

   public static Application getApplication() {
      return application;
   }

   public static int getVersionCode() {
      return versionCode;
   }

   public static String getVersionName() {
      return versionName;
   }

   public static boolean isInitialized() {
      return initialized;
   }

   /**
    * Overwrites every field on each call, so a later call replaces earlier values; initialized is
    * set last, after the other fields.
    */
   public static void init(Application application, String channel, boolean debuggable, int versionCode, String versionName) {
      AppInfo.application = application;
      AppInfo.channel = channel;
      AppInfo.versionCode = versionCode;
      AppInfo.versionName = versionName;
      AppInfo.debuggable = debuggable;
      AppInfo.initialized = true;
   }

   public static String getChannel() {
      return channel;
   }
}
