/*
 * Wraps the Play services light utilities behind one shared instance. It checks availability
 * against the version the library was built with, answers error-code queries, and builds an Intent
 * or PendingIntent that lets the user resolve an availability error.
 * getErrorResolutionPendingIntent feeds createPendingIntent, which asks getResolutionIntent and
 * returns null whenever that gives no intent for the code. The class holds no mutable state.
 */
package com.misadex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.internal.common.zzd;

public class ApiAvailability {
    /**
     * Created eagerly and returned by getInstance; the default constructor stays public, so
     * further instances can still be made.
     */
    public static final ApiAvailability INSTANCE = new ApiAvailability();

    /**
     * Google Play services APK version that this class expects.
     */
    public static final int playServicesVersion = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

  
    @NonNull
    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

   
    public int resolveAvailability(@NonNull Context context) {
        // Uses the built-in version constant as the minimum, so the result says whether at least
        // that version is present.
        return checkAvailability(context, playServicesVersion);
    }

    /**
     * Checks availability of Google Play services on this device at the minimum APK version given.
     */
    public int checkAvailability(@NonNull Context context, int availableOnOrAbove) {
        int result = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, availableOnOrAbove);
        // When the library reports that Play services may be updating for this result, the raw
        // code is replaced by code 18, so callers see that case instead.
        if (GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, result)) {
            result = 18;
        }
        return result;
    }

    public boolean isUserRecoverableError(int error) {
        return GooglePlayServicesUtilLight.isUserRecoverableError(error);
    }

    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(
            @NonNull Context context, int errorCode, int requestCode) {
        return createPendingIntent(context, errorCode, requestCode, null);
    }


    @Nullable
    public PendingIntent createPendingIntent(
            @NonNull Context context, int errorCode, int requestCode, @Nullable String packageNameForDetails) {
        Intent intent = getResolutionIntent(context, errorCode, packageNameForDetails);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras.
        return intent == null
                ? null
                : PendingIntent.getActivity(
                        context, requestCode, intent, zzd.zza | PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Nullable
    public Intent getResolutionIntent(
            @Nullable Context context, int errorCode, @Nullable String packageNameForDetails) {
        // Codes 1 and 2 get an intent from zzt.zzb, code 3 gets one from zzt.zzc, and every other
        // code falls through to null.
        switch (errorCode) {
            case 1:
            case 2:
                if (context != null && InstantApps.isInstantApp(context)) {
                    return zzt.zza();
                }
                // Builds a four-part string joined by hyphens: "gcore_" plus the version, the
                // optional package name, the caller's package name and the caller's version code.
                // A part stays empty when its input is missing, so with no package name and a null
                // context it ends as three bare hyphens.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("gcore_");
                stringBuilder.append(playServicesVersion);
                stringBuilder.append("-");
                if (!TextUtils.isEmpty(packageNameForDetails)) {
                    stringBuilder.append(packageNameForDetails);
                }
                stringBuilder.append("-");
                if (context != null) {
                    stringBuilder.append(context.getPackageName());
                }
                stringBuilder.append("-");
                if (context != null) {
                    // A missing package info only drops the version code; the trailing hyphen is
                    // already appended.
                    try {
                        stringBuilder.append(
                                Wrappers.packageManager(context)
                                        .getPackageInfo(context.getPackageName(), 0)
                                        .versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                return zzt.zzb(
                        "com.google.android.gms", stringBuilder.toString());
            case 3:
                return zzt.zzc("com.google.android.gms");
        }
        return null;
    }

   
    public boolean isPackageAvailable(@NonNull Context context, @NonNull String packageName) {
        // Asks isUninstalledAppPossiblyUpdating, so true means the named package may be
        // mid-update, not merely installed.
        return GoogleApiAvailabilityLight.getInstance().isUninstalledAppPossiblyUpdating(context, packageName);
    }


    @NonNull
    public String getErrorString(int errorCode) {
        return GooglePlayServicesUtilLight.getErrorString(errorCode);
    }
}
